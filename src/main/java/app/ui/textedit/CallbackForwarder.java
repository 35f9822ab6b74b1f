package app.ui.textedit;

import i.c3.v.l_2;
import i.c3.w.k0;
import i.c3.w.m0;
import i.k2;

import m.c.a.d_2;

/**
 * 把适配器中选中的贴纸转发给 StickerPicker 的回调
 */
public final class CallbackForwarder extends m0 implements l_2 {
    public final StickerPicker stickerPicker;

    @Override
    public Object V(Object value) {
        this.dispatchSelection((String)value);
        return k2.a;
    }

    /**
     * The callback is looked up on every selection, so setting or clearing it on the picker takes
     * effect at once. With none set, the selection is dropped.
     */
    public final void dispatchSelection(@d_2 String it) {
        k0.p(it, "it");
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
