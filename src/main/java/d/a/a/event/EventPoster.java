/*
 * Singleton whose sendEvent posts a new, empty UpdateEvent on the default EventBus for registered
 * subscribers.
 */
package d.a.a.event;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class EventPoster {
    @NotNull
    public static final EventPoster instance = new EventPoster();

    /**
     * 通过事件总线发送 UpdateEvent
     */
    public final void sendEvent() {
        EventBus.getDefault().post(new UpdateEvent());
    }
}
