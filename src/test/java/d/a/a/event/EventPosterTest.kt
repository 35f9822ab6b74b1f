/*
 * Registers two subscribers on the default EventBus, sends twice through EventPoster.instance and
 * checks both got equal lists of two events, each send a new object; unregistering in finally
 * keeps them off the shared bus.
 */
package d.a.a.event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventPosterTest {

    class Subscriber {
        val received = mutableListOf<UpdateEvent>()

        /**
         * With the default posting thread mode, delivery happens inside sendEvent, so received is
         * full when it returns.
         */
        @Subscribe
        fun onUpdate(event: UpdateEvent) {
            received.add(event)
        }
    }

    @Test
    fun eachSendReachesEverySubscriberWithAFreshEvent() {
        val first = Subscriber()
        val second = Subscriber()
        EventBus.getDefault().register(first)
        EventBus.getDefault().register(second)
        try {
            EventPoster.instance.sendEvent()
            EventPoster.instance.sendEvent()
        } finally {
            EventBus.getDefault().unregister(first)
            EventBus.getDefault().unregister(second)
        }
        assertEquals(2, first.received.size)
        assertEquals(first.received, second.received)
        assertNotSame(first.received[0], first.received[1])
    }
}
