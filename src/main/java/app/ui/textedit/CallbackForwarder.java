/*
 * Kotlin-style one-argument function handed to StickerAdapter: invoke casts the value to String
 * and forwards it to the picker's current callback, returning Unit.
 */
package app.ui.textedit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 把适配器中选中的贴纸转发给 StickerPicker 的回调
 */
public final class CallbackForwarder extends Lambda implements Function1 {
    public final StickerPicker stickerPicker;

    @Override
    public Object invoke(Object value) {
        this.dispatchSelection((String)value);
        return Unit.INSTANCE;
    }

    public final void dispatchSelection(@NotNull String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The callback is looked up on every call, so a later setCallback takes effect; while it
        // is null the selection is dropped.
        StickerPicker.Callback callback = this.stickerPicker.getCallback();
        if (callback != null) {
            callback.onStickerSelected(it);
        }
    }

    public CallbackForwarder(StickerPicker picker) {
        super(1);
        this.stickerPicker = picker;
    }
}
