/*
 * A full-size LinearLayout that shows a five-column grid of stickers and swaps its contents when
 * one of ten collection buttons is tapped. Both constructors assign the path fields and then call
 * init, which inflates the layout, attaches the one shared adapter to the RecyclerView, loads
 * collection 0 and wires the buttons. Each button handler builds a fixed list of strings for its
 * collection and replaces the adapter's items with it. When the adapter reports a chosen sticker,
 * a CallbackForwarder holding this view reads the current callback and passes the string on, so a
 * host only needs to call setCallback.
 */
package app.ui.textedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.AppResources;
import app.video.slideshow.list.StickerAdapter;
import app.video.core.utils.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 贴纸选择视图，点击分类按钮切换贴纸列表
 */
public final class StickerPicker extends LinearLayout {
    /**
     * Only one listener is kept; while it is null, selections from the grid are silently dropped
     * by CallbackForwarder instead of failing.
     */
    @Nullable
    public StickerPicker.Callback callback;
    /**
     * Built during field initialization, after the LinearLayout super constructor returns and
     * before the constructor body runs; the forwarder keeps this view so it can fetch the callback
     * at selection time. The same adapter instance serves every collection, and only its items
     * change.
     */
    @NotNull
    public final StickerAdapter adapter = new StickerAdapter(new CallbackForwarder(this));
    /**
     * Prefix that listAssets puts in front of each asset entry to form a full asset URL.
     */
    @NotNull
    public final String assetBasePath;
    @NotNull
    public final String collection1Path;
    @NotNull
    public final String collection2Path;
    @NotNull
    public final String collection3Path;
    @NotNull
    public final String collection4Path;
    @NotNull
    public final String collection5Path;
    @NotNull
    public final String collection6Path;
    @NotNull
    public final String collection7Path;
    @NotNull
    public final String collection8Path;
    @NotNull
    public final String collection9Path;

    /**
     * Used when the view is created from code; the fields are assigned before init so they are
     * already set while the layout is built, and null is passed for the attributes.
     */
    public StickerPicker(@Nullable Context context) {
        super(context);
        this.assetBasePath = "file:///android_asset/";
        this.collection1Path = "sticker/collection1";
        this.collection2Path = "sticker/collection2";
        this.collection3Path = "sticker/collection3";
        this.collection4Path = "sticker/collection4";
        this.collection5Path = "sticker/collection5";
        this.collection6Path = "sticker/collection6";
        this.collection7Path = "sticker/collection7";
        this.collection8Path = "sticker/collection8";
        this.collection9Path = "sticker/collection9";
        this.init(null);
    }

    /**
     * Read by CallbackForwarder on each selection, so a callback set after construction still
     * receives every later event.
     */
    @Nullable
    public final StickerPicker.Callback getCallback() {
        return this.callback;
    }

    /**
     * Replaces any earlier listener; passing null stops delivery of selections.
     */
    public final void setCallback(@Nullable StickerPicker.Callback callback) {
        this.callback = callback;
    }

    /**
     * Joins assetBasePath, the folder and each entry name with a slash, keeping the order
     * AssetManager.list returns. A folder with no entries gives an empty list, and an IOException
     * from the asset manager is passed to the caller.
     */
    private final ArrayList<String> listAssets(String path) throws IOException {
        ArrayList<String> result = new ArrayList<>();
        /* 列出 assets 中指定路径下的文件 */
        String[] names = this.getContext().getResources().getAssets().list(path);
        // AssetManager.list may return null, so an empty array is used instead and the loop runs
        // zero times.
        if (names == null) {
            names = new String[0];
        }

        for(int index = 0; index < names.length; ++index) {
            String name = names[index];

            result.add(this.assetBasePath + path + "/" + name);
        }
        return result;
    }

    /**
     * Button n loads collection n. The lookups run on the inflated layout, so this must come after
     * inflate in init; called earlier, findViewById returns null and setOnClickListener throws.
     */
    private final void bindCollectionButtons() {
        this.findViewById(AppResources.ViewIds.collectionView0).setOnClickListener(view -> onCollection0Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView1).setOnClickListener(view -> onCollection1Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView2).setOnClickListener(view -> onCollection2Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView3).setOnClickListener(view -> onCollection3Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView4).setOnClickListener(view -> onCollection4Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView5).setOnClickListener(view -> onCollection5Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView6).setOnClickListener(view -> onCollection6Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView7).setOnClickListener(view -> onCollection7Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView8).setOnClickListener(view -> onCollection8Click(this, view));
        this.findViewById(AppResources.ViewIds.collectionView9).setOnClickListener(view -> onCollection9Click(this, view));
    }

    /**
     * The handlers are static and take the picker explicitly; the null check throws before any
     * list is built, and the clicked view is ignored. Each builds a new list and hands it to
     * adapter.setItems, so tapping the same button twice loads the same contents again rather than
     * toggling anything.
     */
    public static final void onCollection0Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection0());
    }

    public static final void onCollection1Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection1());
    }

    public static final void onCollection2Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection2());
    }

    public static final void onCollection3Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection3());
    }

    public static final void onCollection4Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection4());
    }

    public static final void onCollection5Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection5());
    }

    public static final void onCollection6Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection6());
    }

    public static final void onCollection7Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection7());
    }

    public static final void onCollection8Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection8());
    }

    public static final void onCollection9Click(StickerPicker picker, View it) {
        Intrinsics.checkNotNullParameter(picker, "this$0");
        picker.adapter.setItems(picker.getStickerCollection9());
    }


    /**
     * Returns 54 fixed strings in the order the grid shows them, left to right and then down; with
     * five columns that is ten full rows and a last row of four. A new list is built on every
     * call, so no two callers share one.
     */
    private final ArrayList<String> getStickerCollection0() {
        ArrayList<String> result = new ArrayList<>();

        // Position in this list is the position in the grid, which is why the values are not in
        // numeric order.
        result.add("2131165761");
        result.add("2131165772");
        result.add("2131165783");
        result.add("2131165794");
        result.add("2131165805");
        result.add("2131165811");
        result.add("2131165812");
        result.add("2131165813");
        result.add("2131165814");
        result.add("2131165762");
        result.add("2131165763");
        result.add("2131165764");
        result.add("2131165765");
        result.add("2131165766");
        result.add("2131165767");
        result.add("2131165768");
        result.add("2131165769");
        result.add("2131165770");
        result.add("2131165771");
        result.add("2131165773");
        result.add("2131165774");
        result.add("2131165775");
        result.add("2131165776");
        result.add("2131165777");
        result.add("2131165778");
        result.add("2131165779");
        result.add("2131165780");
        result.add("2131165781");
        result.add("2131165782");
        result.add("2131165784");
        result.add("2131165785");
        result.add("2131165786");
        result.add("2131165787");
        result.add("2131165788");
        result.add("2131165789");
        result.add("2131165790");
        result.add("2131165791");
        result.add("2131165792");
        result.add("2131165793");
        result.add("2131165795");
        result.add("2131165796");
        result.add("2131165797");
        result.add("2131165798");
        result.add("2131165799");
        result.add("2131165800");
        result.add("2131165801");
        result.add("2131165802");
        result.add("2131165803");
        result.add("2131165804");
        result.add("2131165806");
        result.add("2131165807");
        result.add("2131165808");
        result.add("2131165809");
        result.add("2131165810");

        return result;
    }

    /**
     * 9 entries: one full row of five and a second row of four.
     */
    private final ArrayList<String> getStickerCollection1() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165537");
        result.add("2131165539");
        result.add("2131165540");
        result.add("2131165541");
        result.add("2131165542");
        result.add("2131165543");
        result.add("2131165544");
        result.add("2131165545");
        result.add("2131165546");

        return result;
    }

    /**
     * 21 entries: four full rows and a single item in the fifth row.
     */
    private final ArrayList<String> getStickerCollection2() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165516");
        result.add("2131165527");
        result.add("2131165530");
        result.add("2131165531");
        result.add("2131165532");
        result.add("2131165533");
        result.add("2131165534");
        result.add("2131165535");
        result.add("2131165536");
        result.add("2131165517");
        result.add("2131165518");
        result.add("2131165519");
        result.add("2131165520");
        result.add("2131165521");
        result.add("2131165522");
        result.add("2131165523");
        result.add("2131165524");
        result.add("2131165525");
        result.add("2131165526");
        result.add("2131165528");
        result.add("2131165529");

        return result;
    }

    /**
     * 20 entries, exactly four full rows of the five-column grid.
     */
    private final ArrayList<String> getStickerCollection3() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165592");
        result.add("2131165603");
        result.add("2131165605");
        result.add("2131165606");
        result.add("2131165607");
        result.add("2131165608");
        result.add("2131165609");
        result.add("2131165610");
        result.add("2131165611");
        result.add("2131165593");
        result.add("2131165594");
        result.add("2131165595");
        result.add("2131165596");
        result.add("2131165597");
        result.add("2131165598");
        result.add("2131165599");
        result.add("2131165600");
        result.add("2131165601");
        result.add("2131165602");
        result.add("2131165604");

        return result;
    }

    /**
     * 9 entries: two rows, the second holding four.
     */
    private final ArrayList<String> getStickerCollection4() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165619");
        result.add("2131165623");
        result.add("2131165624");
        result.add("2131165625");
        result.add("2131165626");
        result.add("2131165627");
        result.add("2131165628");
        result.add("2131165629");
        result.add("2131165630");

        return result;
    }

    /**
     * 24 entries: four full rows and four items in the fifth.
     */
    private final ArrayList<String> getStickerCollection5() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165556");
        result.add("2131165567");
        result.add("2131165573");
        result.add("2131165574");
        result.add("2131165575");
        result.add("2131165576");
        result.add("2131165577");
        result.add("2131165578");
        result.add("2131165579");
        result.add("2131165557");
        result.add("2131165558");
        result.add("2131165559");
        result.add("2131165560");
        result.add("2131165561");
        result.add("2131165562");
        result.add("2131165563");
        result.add("2131165564");
        result.add("2131165565");
        result.add("2131165566");
        result.add("2131165568");
        result.add("2131165569");
        result.add("2131165570");
        result.add("2131165571");
        result.add("2131165572");

        return result;
    }

    /**
     * 25 entries, exactly five full rows.
     */
    private final ArrayList<String> getStickerCollection6() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165632");
        result.add("2131165643");
        result.add("2131165650");
        result.add("2131165651");
        result.add("2131165652");
        result.add("2131165653");
        result.add("2131165654");
        result.add("2131165655");
        result.add("2131165656");
        result.add("2131165633");
        result.add("2131165634");
        result.add("2131165635");
        result.add("2131165636");
        result.add("2131165637");
        result.add("2131165638");
        result.add("2131165639");
        result.add("2131165640");
        result.add("2131165641");
        result.add("2131165642");
        result.add("2131165644");
        result.add("2131165645");
        result.add("2131165646");
        result.add("2131165647");
        result.add("2131165648");
        result.add("2131165649");

        return result;
    }

    /**
     * 21 entries: four full rows plus one item in a fifth.
     */
    private final ArrayList<String> getStickerCollection7() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165658");
        result.add("2131165669");
        result.add("2131165672");
        result.add("2131165673");
        result.add("2131165674");
        result.add("2131165675");
        result.add("2131165676");
        result.add("2131165677");
        result.add("2131165678");
        result.add("2131165659");
        result.add("2131165660");
        result.add("2131165661");
        result.add("2131165662");
        result.add("2131165663");
        result.add("2131165664");
        result.add("2131165665");
        result.add("2131165666");
        result.add("2131165667");
        result.add("2131165668");
        result.add("2131165670");
        result.add("2131165671");

        return result;
    }

    /**
     * 14 entries: two full rows and four items in the third.
     */
    private final ArrayList<String> getStickerCollection8() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165692");
        result.add("2131165698");
        result.add("2131165699");
        result.add("2131165700");
        result.add("2131165701");
        result.add("2131165702");
        result.add("2131165703");
        result.add("2131165704");
        result.add("2131165705");
        result.add("2131165693");
        result.add("2131165694");
        result.add("2131165695");
        result.add("2131165696");
        result.add("2131165697");

        return result;
    }

    /**
     * 16 entries: three full rows and one item in a fourth.
     */
    private final ArrayList<String> getStickerCollection9() {
        ArrayList<String> result = new ArrayList<>();

        result.add("2131165722");
        result.add("2131165730");
        result.add("2131165731");
        result.add("2131165732");
        result.add("2131165733");
        result.add("2131165734");
        result.add("2131165735");
        result.add("2131165736");
        result.add("2131165737");
        result.add("2131165723");
        result.add("2131165724");
        result.add("2131165725");
        result.add("2131165726");
        result.add("2131165727");
        result.add("2131165728");
        result.add("2131165729");

        return result;
    }

    /**
     * Builds the view in a fixed order: layout params, inflating the sticker layout, the
     * ScreenUtils calls, attaching the adapter and a five-column GridLayoutManager to the list,
     * loading collection 0, then binding the buttons.
     */
    private final void init(AttributeSet attributes) {
        // The picker fills its parent in both directions.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Passing this as the root attaches the inflated views to this picker, which is what lets
        // the later findViewById calls find the list and the buttons.
        inflate(this.getContext(), com.bts.video.slideshow.R.layout.layout_choose_sticker, this);
        ScreenUtils.INSTANCE.init(this.getContext());
        ScreenUtils.INSTANCE.update(this.getContext());
        ((RecyclerView)findViewById(AppResources.ViewIds.stickerListView)).setAdapter(this.adapter);
        ((RecyclerView)findViewById(AppResources.ViewIds.stickerListView)).setLayoutManager(new GridLayoutManager(this.getContext(), 5));
        // Collection 0 becomes the initial contents, so the grid is filled before any button is
        // tapped.
        this.adapter.setItems(this.getStickerCollection0());
        this.bindCollectionButtons();
    }

    /**
     * Used when the view is declared in an XML layout; null attributes make the check throw,
     * though the LinearLayout super constructor has already run by then.
     */
    public StickerPicker(@Nullable Context context, @NotNull AttributeSet attributes) {
        super(context, attributes);
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        this.assetBasePath = "file:///android_asset/";
        this.collection1Path = "sticker/collection1";
        this.collection2Path = "sticker/collection2";
        this.collection3Path = "sticker/collection3";
        this.collection4Path = "sticker/collection4";
        this.collection5Path = "sticker/collection5";
        this.collection6Path = "sticker/collection6";
        this.collection7Path = "sticker/collection7";
        this.collection8Path = "sticker/collection8";
        this.collection9Path = "sticker/collection9";
        this.init(attributes);
    }

    /* 空实现 */
    public void release() {
    }

    /**
     * Implemented by the host; onStickerSelected receives the non-null string that the adapter
     * reported for the tapped item, delivered through CallbackForwarder.
     */
    public interface Callback {
        void onStickerSelected(@NotNull String sticker);
    }
}
