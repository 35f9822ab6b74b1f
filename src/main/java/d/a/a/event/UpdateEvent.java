/*
 * Empty event type; subscribers receive it by its type alone.
 */
package d.a.a.event;

public final class UpdateEvent {
}
