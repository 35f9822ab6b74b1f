package d.a.a.event;

import m.a.a.c_2;
import m.c.a.d_2;

public final class EventPoster {
    @d_2
    public static final EventPoster instance = new EventPoster();

    /**
     * 通过事件总线发送 UpdateEvent
     */
    public final void sendEvent() {
        // Each call posts a fresh UpdateEvent with no payload.
        c_2.f().o(new UpdateEvent());
    }
}
