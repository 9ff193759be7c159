/*
 * A horizontal RecyclerView that shows a path as a row of BreadCrumbNode items. The node list
 * lives in the adapter's nodes field. The constructor reads styled attributes into a
 * DividerDecoration (offsets, divider drawables, select mode) and into a BreadCrumbsAdapter
 * (paddings, text sizes, colours and backgrounds for the root, middle and last nodes). It then
 * attaches the layout manager, adapter and decoration. Each public setter writes one field on the
 * adapter or decoration and then refreshes only what that field affects: item 0 for root styles,
 * the last item for last-node styles, or the whole list for styles that apply to every node.
 * Select mode is shared by the adapter and the decoration, and it also chooses the view's
 * background colour.
 */
package com.velveza.libraryasustorbreadcrumbs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BreadCrumbNode;
import unnamed.BreadCrumbsAdapter;
import unnamed.ContentHashHelper;
import unnamed.DisplayNameProvider;
import unnamed.DividerDecoration;
import unnamed.NodeClickListener;
import unnamed.StyleableResources;
import unnamed.ThreadLocalHolder;

/**
 * T is used only by setRoot, which takes the root node's display name from the
 * DisplayNameProvider.
 */
public class BreadCrumbsView<T extends DisplayNameProvider> extends RecyclerView {
    public final DividerDecoration dividerDecoration;
    public final BreadCrumbsAdapter adapter;
    /**
     * Only stored by setNodeClickListener; this class never calls it.
     */
    public NodeClickListener nodeClickListener;

    /**
     * Both colours stay 0 (fully transparent) when the view is built without attributes, and
     * default to white when attributes are present but these two are missing.
     */
    public int selectModeBackgroundColor;
    public int normalBackgroundColor;

    public BreadCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        selectModeBackgroundColor = 0;
        normalBackgroundColor = 0;

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Orientation 0 is the horizontal value of LinearLayoutManager, so the crumbs run in a
        // single row.
        layoutManager.setOrientation(0);

        // The adapter and decoration are created before the attributes are read so that the block
        // below can configure them; without attributes both keep their own defaults.
        adapter = new BreadCrumbsAdapter(this);
        dividerDecoration = new DividerDecoration(this);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResources.BreadCrumbsView);
            normalBackgroundColor = a.getColor(StyleableResources.BreadCrumbsView_normalBackgroundColor, Color.WHITE);
            selectModeBackgroundColor = a.getColor(StyleableResources.BreadCrumbsView_selectModeBackgroundColor, Color.WHITE);

            boolean selectMode = a.getBoolean(StyleableResources.BreadCrumbsView_selectMode, false);
            // When unset, the root name is hidden by default and the root icon is shown.
            boolean rootNameVisible = a.getBoolean(StyleableResources.BreadCrumbsView_rootNameVisible, false);
            boolean rootIconVisible = a.getBoolean(StyleableResources.BreadCrumbsView_rootIconVisible, true);

            // getDimensionPixelSize turns an explicit attribute into whole pixels. When an
            // attribute is missing, the default comes from dimensionToPixels: 8 for every offset,
            // 4 for every padding and 14 for every text size, each with the same leading argument
            // 1.
            int rootStartOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootStartOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int rootTopOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootTopOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int rootEndOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootEndOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int rootBottomOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootBottomOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int rootStartPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootStartPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int rootTopPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootTopPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int rootEndPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootEndPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int rootBottomPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootBottomPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int nodeStartPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeStartPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int nodeTopPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeTopPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int nodeEndPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeEndPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int nodeBottomPadding = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeBottomPadding,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 4));

            int dividerStartOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_dividerStartOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int dividerTopOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_dividerTopOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int dividerEndOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_dividerEndOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            int dividerBottomOffset = a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_dividerBottomOffset,
                    (int) ContentHashHelper.dimensionToPixels(this, 1, 8));

            // getDrawable returns null for any missing attribute, and those nulls are passed on
            // unchanged to the adapter and the decoration.
            Drawable rootDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_rootDrawable);
            Drawable rootSelectModeDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_rootSelectModeDrawable);
            Drawable dividerNormalModeDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_dividerNormalModeDrawable);
            Drawable dividerSelectModeDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_dividerSelectModeDrawable);
            Drawable nodeBackgroundDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_nodeBackgroundDrawable);
            Drawable nodeSelectModeBackgroundDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_nodeSelectModeBackgroundDrawable);
            Drawable lastNodeBackgroundDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_lastNodeBackgroundDrawable);
            Drawable lastNodeSelectModeBackgroundDrawable = a.getDrawable(StyleableResources.BreadCrumbsView_lastNodeSelectModeBackgroundDrawable);

            // Unselected text defaults to black and select-mode text defaults to white, for the
            // root, middle and last nodes alike.
            int rootTextColor = a.getColor(StyleableResources.BreadCrumbsView_rootTextColor, Color.BLACK);
            int rootSelectModeTextColor = a.getColor(StyleableResources.BreadCrumbsView_rootSelectModeTextColor, Color.WHITE);
            int nodeTextColor = a.getColor(StyleableResources.BreadCrumbsView_nodeTextColor, Color.BLACK);
            int nodeSelectModeTextColor = a.getColor(StyleableResources.BreadCrumbsView_nodeSelectModeTextColor, Color.WHITE);
            int lastNodeTextColor = a.getColor(StyleableResources.BreadCrumbsView_lastNodeTextColor, Color.BLACK);
            int lastNodeSelectModeTextColor = a.getColor(StyleableResources.BreadCrumbsView_lastNodeSelectModeTextColor, Color.WHITE);

            // Text sizes are read in pixels and passed through toDp, so the adapter receives
            // scaled-pixel numbers; for example, 42 px at a scaledDensity of 3.0 becomes 14.
            int rootTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));
            int rootSelectModeTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_rootSelectModeTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));
            int nodeTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));
            int nodeSelectModeTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_nodeSelectModeTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));
            int lastNodeTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_lastNodeTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));
            int lastNodeSelectModeTextSize = toDp(a.getDimensionPixelSize(StyleableResources.BreadCrumbsView_lastNodeSelectModeTextSize, (int) ContentHashHelper.dimensionToPixels(this, 1, 14)));

            // The decoration gets two groups of offsets, one for the root and one for the dividers
            // between later nodes, along with the select mode and both divider drawables.
            dividerDecoration.rootStartOffset = rootStartOffset;
            dividerDecoration.rootTopOffset = rootTopOffset;
            dividerDecoration.rootEndOffset = rootEndOffset;
            dividerDecoration.rootBottomOffset = rootBottomOffset;
            dividerDecoration.startOffset = dividerStartOffset;
            dividerDecoration.topOffset = dividerTopOffset;
            dividerDecoration.endOffset = dividerEndOffset;
            dividerDecoration.bottomOffset = dividerBottomOffset;
            dividerDecoration.selectMode = selectMode;
            dividerDecoration.normalModeDrawable = dividerNormalModeDrawable;
            dividerDecoration.selectModeDrawable = dividerSelectModeDrawable;
            // Each field is written and then followed by the same notify call its public setter
            // makes. The adapter is not attached until the end of the constructor, so these
            // notifications reach no RecyclerView yet.
            adapter.selectMode = selectMode;
            adapter.notifyDataSetChanged();
            adapter.rootNameVisible = rootNameVisible;
            // This guard stops item 0 from being notified when the list is null or empty.
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.rootIconVisible = rootIconVisible;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.rootStartPadding = rootStartPadding;
            adapter.rootTopPadding = rootTopPadding;
            adapter.rootEndPadding = rootEndPadding;
            adapter.rootBottomPadding = rootBottomPadding;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.nodeStartPadding = nodeStartPadding;
            adapter.nodeTopPadding = nodeTopPadding;
            adapter.nodeEndPadding = nodeEndPadding;
            adapter.nodeBottomPadding = nodeBottomPadding;
            adapter.notifyDataSetChanged();
            adapter.rootTextSize = rootTextSize;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.rootSelectModeTextSize = rootSelectModeTextSize;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.nodeTextSize = nodeTextSize;
            adapter.notifyDataSetChanged();
            adapter.nodeSelectModeTextSize = nodeSelectModeTextSize;
            adapter.notifyDataSetChanged();
            adapter.lastNodeTextSize = lastNodeTextSize;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                // The last node's index is size minus 1; for example, with 3 nodes item 2 is
                // refreshed. With a single node, the root and the last node are the same item 0.
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            adapter.lastNodeSelectModeTextSize = lastNodeSelectModeTextSize;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            adapter.rootTextColor = rootTextColor;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.rootSelectModeTextColor = rootSelectModeTextColor;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.nodeTextColor = nodeTextColor;
            adapter.notifyDataSetChanged();
            adapter.nodeSelectModeTextColor = nodeSelectModeTextColor;
            adapter.notifyDataSetChanged();
            adapter.lastNodeTextColor = lastNodeTextColor;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            adapter.lastNodeSelectModeTextColor = lastNodeSelectModeTextColor;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            adapter.rootDrawable = rootDrawable;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.rootSelectModeDrawable = rootSelectModeDrawable;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(0);
            }
            adapter.nodeBackgroundDrawable = nodeBackgroundDrawable;
            adapter.notifyDataSetChanged();
            adapter.nodeSelectModeBackgroundDrawable = nodeSelectModeBackgroundDrawable;
            adapter.notifyDataSetChanged();
            adapter.lastNodeBackgroundDrawable = lastNodeBackgroundDrawable;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            adapter.lastNodeSelectModeBackgroundDrawable = lastNodeSelectModeBackgroundDrawable;
            if (adapter.nodes != null && adapter.nodes.size() > 0) {
                adapter.notifyItemChanged(adapter.nodes.size() - 1);
            }
            // The background follows the initial select mode in the same way setSelectedMode does
            // later.
            setBackgroundColor(selectMode ? selectModeBackgroundColor : normalBackgroundColor);

            // The TypedArray is recycled only after every value has been read; it must not be used
            // after this call.
            a.recycle();
        }

        // These are attached only after configuration, so the first layout already uses the styled
        // values.
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(dividerDecoration);
    }


    /**
     * Returns null for a null or empty list; otherwise it calls ContentHashHelper.getFromEnd with
     * offset 1 and casts the result. Because of the guard, that helper is never called on an empty
     * list.
     */
    @Nullable
    public BreadCrumbNode getLastNode() {
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            int offsetFromEnd = 1;
            return (BreadCrumbNode) ContentHashHelper.getFromEnd(offsetFromEnd, adapter.nodes);
        }

        return null;
    }

    public int getNodeCount() {
        return adapter.getItemCount();
    }

    /** Converts a pixel size into scaled pixels. */
    public final int toDp(int sizeInPx) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (sizeInPx / dm.scaledDensity);
    }

    /**
     * Returns the adapter's own list reference, not a copy made here, so any change a caller makes
     * through it needs an adapter notification before it appears on screen.
     */
    public ArrayList<BreadCrumbNode> getNodeList() {
        return adapter.nodes;
    }

    /**
     * Loads the drawable with no theme and only assigns it to the decoration; nothing here asks
     * for a redraw, so the new divider appears on the next layout or draw pass.
     */
    public void setDivideDrawableResourceId(int divideDrawable) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(divideDrawable, null);
        dividerDecoration.normalModeDrawable = drawable;
    }

    /**
     * Like the normal-mode divider setter: assigns the drawable without forcing a redraw.
     */
    public void setDivideSelectModeDrawableResourceId(int divideSelectModeDrawable) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(divideSelectModeDrawable, null);
        dividerDecoration.selectModeDrawable = drawable;
    }

    /**
     * Only the last item is rebound; if the list is null or empty, the drawable is still stored
     * and is used on the next bind.
     */
    public void setLastNodeBackgroundResourceId(int backgroundResourceId) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(backgroundResourceId, null);
        adapter.lastNodeBackgroundDrawable = drawable;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    public void setLastNodeSelectModeBackgroundResourceId(int backgroundResourceId) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(backgroundResourceId, null);
        adapter.lastNodeSelectModeBackgroundDrawable = drawable;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    /**
     * Last-node style setters refresh only the final item, so the middle nodes are not rebound.
     */
    public void setLastNodeSelectModeTextColor(int textColor) {
        adapter.lastNodeSelectModeTextColor = textColor;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    public void setLastNodeSelectModeTextSize(int textSize) {
        adapter.lastNodeSelectModeTextSize = textSize;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    public void setLastNodeTextColor(int textColor) {
        adapter.lastNodeTextColor = textColor;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    public void setLastNodeTextSize(int textSize) {
        adapter.lastNodeTextSize = textSize;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(adapter.nodes.size() - 1);
        }
    }

    /**
     * A background for ordinary nodes can affect every row, so the whole list is rebound rather
     * than a single item.
     */
    public void setNodeBackgroundResourceId(int backgroundResourceId) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(backgroundResourceId, null);
        adapter.nodeBackgroundDrawable = drawable;
        adapter.notifyDataSetChanged();
    }

    public void setNodeClickListener(NodeClickListener nodeClickListener) {
        this.nodeClickListener = nodeClickListener;
    }

    /**
     * Accepts null, which leaves the adapter with no nodes. The list is stored by reference, so if
     * the caller edits it later, the adapter must be notified again.
     */
    public void setNodeList(@Nullable ArrayList<BreadCrumbNode> nodes) {
        if (adapter != null) {
            adapter.nodes = nodes;
            adapter.notifyDataSetChanged();
        }
    }

    public void setNodeSelectModeBackgroundResourceId(int backgroundResourceId) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(backgroundResourceId, null);
        adapter.nodeSelectModeBackgroundDrawable = drawable;
        adapter.notifyDataSetChanged();
    }

    /**
     * The select-mode and normal text setters for ordinary nodes all rebind the whole list,
     * because each affects every middle node.
     */
    public void setNodeSelectModeTextColor(int textColor) {
        adapter.nodeSelectModeTextColor = textColor;
        adapter.notifyDataSetChanged();
    }

    public void setNodeSelectModeTextSize(int textSize) {
        adapter.nodeSelectModeTextSize = textSize;
        adapter.notifyDataSetChanged();
    }

    public void setNodeTextColor(int textColor) {
        adapter.nodeTextColor = textColor;
        adapter.notifyDataSetChanged();
    }

    /**
     * Like the other text-size setters, this stores the number unchanged, while the constructor
     * converts attribute sizes from pixels with toDp; callers must pass a value already in that
     * scaled unit.
     */
    public void setNodeTextSize(int textSize) {
        adapter.nodeTextSize = textSize;
        adapter.notifyDataSetChanged();
    }

    /**
     * A null root is ignored and the current list is kept. Otherwise the whole list is replaced
     * with one node, so every deeper node is dropped; for example, a path of 4 nodes becomes a
     * single root.
     */
    public void setRoot(@Nullable T root) {
        if (root == null) {
            return;
        }

        BreadCrumbNode node = new BreadCrumbNode();
        node.name = root.getDisplayName();
        node.provider = root;

        ArrayList<BreadCrumbNode> nodes = new ArrayList<>();
        nodes.add(node);

        adapter.nodes = nodes;
        adapter.notifyDataSetChanged();
    }

    public void setRootDrawableResourceId(int rootDrawable) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(rootDrawable, null);
        adapter.rootDrawable = drawable;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Visibility of the root icon and name changes only the root row, so only item 0 is rebound.
     */
    public void setRootIconVisible(boolean rootIconVisible) {
        adapter.rootIconVisible = rootIconVisible;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setRootNameVisible(boolean rootNameVisible) {
        adapter.rootNameVisible = rootNameVisible;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Root style setters refresh item 0 only when at least one node exists; otherwise the value is
     * just stored for the next bind.
     */
    public void setRootSelectModeDrawableResourceId(int rootSelectModeDrawable) {
        Resources resources = getResources();
        ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
        Drawable drawable = resources.getDrawable(rootSelectModeDrawable, null);
        adapter.rootSelectModeDrawable = drawable;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setRootSelectModeTextColor(int textColor) {
        adapter.rootSelectModeTextColor = textColor;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setRootSelectModeTextSize(int textSize) {
        adapter.rootSelectModeTextSize = textSize;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setRootTextColor(int textColor) {
        adapter.rootTextColor = textColor;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setRootTextSize(int textSize) {
        adapter.rootTextSize = textSize;
        if (adapter.nodes != null && adapter.nodes.size() > 0) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Select mode must be set on both the decoration and the adapter, because the decoration draws
     * the dividers and the adapter binds the rows. The whole list is rebound, and the background
     * switches between the two stored colours, which are transparent when the view was built
     * without attributes.
     */
    public void setSelectedMode(boolean selectMode) {
        dividerDecoration.selectMode = selectMode;
        adapter.selectMode = selectMode;
        adapter.notifyDataSetChanged();
        setBackgroundColor(selectMode ? selectModeBackgroundColor : normalBackgroundColor);
    }
}
