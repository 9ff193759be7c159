/*
 * Adapts one RecyclerView list to one of three row kinds, fixed by type at construction: RSS
 * feeds, search content items or search indexes. onCreateViewHolder inflates the layout for that
 * kind, and onBindViewHolder fills the row. It also tags the clickable views with their holder
 * under R.id.holder and registers this adapter as their click listener. onClick reads that tag
 * back, looks up the item at the holder's position and passes it to contentHandler or
 * deleteHandler. Both handlers are untyped fields cast per kind, so callers must store the
 * matching handler objects before rows are bound or clicked.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aidownload.R;
import com.velveza.aidownload.rss.RssFeedActivity;
import com.velveza.aidownload.rss.data.RssFeed;
import com.velveza.aidownload.search.data.SearchContentItem;
import com.velveza.aidownload.search.data.SearchIndex;

public final class ResultListAdapter extends ListAdapterBase implements View.OnClickListener {
    // 0: RSS feeds, 1: search contents, anything else: search indexes
    public final int type;
    /**
     * Holds an RssFeedActionHandler for feed row clicks when type is 0. For type 1 it holds the
     * sort action String read during binding. For other types it holds a SearchIndexHandler for
     * index row clicks. onClick null-checks it before use.
     */
    public Object contentHandler;
    /**
     * Holds an RssFeedActionHandler for the feed delete button when type is 0. For type 1 it holds
     * the SearchContentHandler used on any content row click. For other types it holds a
     * SearchIndexHandler for the index delete button.
     */
    public Object deleteHandler;

    /**
     * One diff callback per row kind, each built once in the static block and shared by every
     * adapter instance.
     */
    public static final ItemDiffCallback feedDiffCallback;
    public static final ItemDiffCallback searchContentDiffCallback;
    public static final ItemDiffCallback searchIndexDiffCallback;

    static {
        feedDiffCallback = new ItemDiffCallback(1);
        searchContentDiffCallback = new ItemDiffCallback(3);
        searchIndexDiffCallback = new ItemDiffCallback(4);
    }

    /**
     * The factory goes to the base list adapter; type is final, so creation, binding and clicks
     * always take the same branch.
     */
    public ResultListAdapter(DiffCallbackFactory diffCallbackFactory, int type) {
        super(diffCallbackFactory);
        this.type = type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding only refreshes text, visibility, tags and listeners; the views themselves come
        // from the holder made in onCreateViewHolder for the same type.
        switch (this.type) {
            case 0: {
                RssFeedViewHolder feedHolder = (RssFeedViewHolder) holder;
                Object item = this.getItem(position);
                RssFeed feed = (RssFeed) item;
                ItemRssFeedBinding itemRssFeedBinding = feedHolder.binding;
                itemRssFeedBinding.title.setText(feed.getTitle());
                View v = feedHolder.itemView;
                // Both the item view and the binding root carry the holder, so onClick can recover
                // the row from whichever of the two received the click.
                v.setTag(R.id.holder, feedHolder);
                View root = itemRssFeedBinding.root;
                root.setTag(R.id.holder, feedHolder);
                v.setOnClickListener(this);
                root.setOnClickListener(this);
                break;
            }
            case 1: {
                SearchContentViewHolder contentHolder = (SearchContentViewHolder) holder;
                Object item = this.getItem(position);
                SearchContentItem contentItem = (SearchContentItem) item;
                // The sort action must be non-null for type 1, because a Java switch on a null
                // String throws NullPointerException.
                String sortAction = (String) this.contentHandler;
                View itemView = contentHolder.itemView;
                ItemSearchContentBinding binding = contentHolder.binding;
                binding.title.setText(contentItem.getTitle());
                TextView textView = binding.infoView;
                String info = null;
                // The info line follows the sort order. For example, SORT_SHEET_ACTION_PEER_DESC
                // with 12 peers gives the peer label, a space, then 12. Both name sorts show
                // seeds, and any action not listed, including an empty string, shows the formatted
                // age.
                switch (sortAction) {
                    case "SORT_SHEET_ACTION_NAME_ASC":
                        info = itemView.getContext().getString(R.string.seed) + " " + contentItem.getSeeds();
                        break;
                    case "SORT_SHEET_ACTION_PEER_DESC":
                        info = itemView.getContext().getString(R.string.peer) + " " + contentItem.getPeers();
                        break;
                    case "SORT_SHEET_ACTION_TIME_ASC":
                        Context timeAscContext = itemView.getContext();
                        info = DisplayUtils.formatTime(timeAscContext, contentItem.getAge());
                        break;
                    case "SORT_SHEET_ACTION_TIME_DESC":
                        Context timeDescContext = itemView.getContext();
                        info = DisplayUtils.formatTime(timeDescContext, contentItem.getAge());
                        break;
                    case "SORT_SHEET_ACTION_PEER_ASC":
                        info = itemView.getContext().getString(R.string.peer) + " " + contentItem.getPeers();
                        break;
                    case "SORT_SHEET_ACTION_SIZE_DESC":
                        Context sizeDescContext = itemView.getContext();
                        // Size rows pass the item size through ld1.u before formatting, in both
                        // size cases.
                        info = ArrangementKind.formatBytes(sizeDescContext, ld1.u(contentItem.getSize()));
                        break;
                    case "SORT_SHEET_ACTION_SEED_DESC":
                        info = itemView.getContext().getString(R.string.seed) + " " + contentItem.getSeeds();
                        break;
                    case "SORT_SHEET_ACTION_SIZE_ASC":
                        Context sizeAscContext = itemView.getContext();
                        info = ArrangementKind.formatBytes(sizeAscContext, ld1.u(contentItem.getSize()));
                        break;
                    case "SORT_SHEET_ACTION_SEED_ASC":
                        info = itemView.getContext().getString(R.string.seed) + " " + contentItem.getSeeds();
                        break;
                    case "SORT_SHEET_ACTION_NAME_DESC":
                        info = itemView.getContext().getString(R.string.seed) + " " + contentItem.getSeeds();
                        break;
                    default:
                        Context defaultContext = itemView.getContext();
                        info = DisplayUtils.formatTime(defaultContext, contentItem.getAge());
                        break;
                }
                textView.setText(info);
                itemView.setTag(R.id.holder, contentHolder);
                itemView.setOnClickListener(this);
                break;
            }
            default: {
                SearchIndexViewHolder searchIndexViewHolder = (SearchIndexViewHolder) holder;
                View itemView = searchIndexViewHolder.itemView;
                ItemSearchIndexBinding itemSearchIndexBinding = searchIndexViewHolder.binding;
                SearchIndex item = (SearchIndex) this.getItem(position);
                // A null item skips every update, so a recycled row keeps its earlier text, tags
                // and listeners.
                if (item != null) {
                    TextView nameView = (TextView) itemSearchIndexBinding.name;
                    ImageView deleteButton = (ImageView) itemSearchIndexBinding.deleteButton;
                    ProgressBar progress = (ProgressBar) itemSearchIndexBinding.progressBar;
                    ImageView searchIcon = (ImageView) itemSearchIndexBinding.icon;

                    nameView.setText(item.getQuery());
                    ((TextView) itemSearchIndexBinding.count).setText(String.valueOf(item.getTotal()));

                    // While finish is 0, the search icon is INVISIBLE (4), which keeps its space,
                    // and the progress bar is VISIBLE (0). Otherwise the icon shows and the
                    // progress bar is GONE (8).
                    if (item.getFinish() == 0) {
                        searchIcon.setVisibility(4);
                        progress.setVisibility(0);
                    } else {
                        searchIcon.setVisibility(0);
                        progress.setVisibility(8);
                    }

                    // The item view and the delete button share one listener, so onClick tells
                    // them apart by view id after reading this tag.
                    itemView.setTag(R.id.holder, searchIndexViewHolder);
                    deleteButton.setTag(R.id.holder, searchIndexViewHolder);
                    itemView.setOnClickListener(this);
                    deleteButton.setOnClickListener(this);
                }
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view parameter is not attached to the parent at inflation; the RecyclerView attaches
        // it.
        View view;
        switch (this.type) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_rss_feed, viewGroup, false);
                return new RssFeedViewHolder(view);
            case 1:
                View contentView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_search_content, viewGroup, false);
                return new SearchContentViewHolder(contentView);
            default:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_search_index, viewGroup, false);
                SearchIndexViewHolder indexHolder = new SearchIndexViewHolder(view);
                // missingId always names the view currently being looked up. Each successful
                // lookup advances it, so a failure reports the first absent view in the order
                // btn_delete, count, icon, name, progress_searching.
                int missingId = R.id.btn_delete;
                ImageView deleteButton = (ImageView) ec4.a(view, R.id.btn_delete);
                if (deleteButton != null) {
                    missingId = R.id.count;
                    TextView countView = (TextView) ec4.a(view, R.id.count);
                    if (countView != null) {
                        missingId = R.id.icon;
                        ImageView searchIcon = (ImageView) ec4.a(view, R.id.icon);
                        if (searchIcon != null) {
                            missingId = R.id.name;
                            TextView nameView = (TextView) ec4.a(view, R.id.name);
                            if (nameView != null) {
                                missingId = R.id.progress_searching;
                                ProgressBar progress = (ProgressBar) ec4.a(view, R.id.progress_searching);
                                if (progress != null) {
                                    // The inflated root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    ConstraintLayout root = (ConstraintLayout) view;
                    indexHolder.binding = new ItemSearchIndexBinding(deleteButton, countView, searchIcon, nameView, progress);
                    return indexHolder;
                                }
                            }
                        }
                    }
                }
                // getResourceName gives the full package:type/entry name, so the message names the
                // exact missing view.
                String message = "Missing required view with ID: ";
                throw new NullPointerException(message.concat(view.getResources().getResourceName(missingId)));
        }
    }

    @Override
    public final void onClick(View v) {
        // Each branch quietly ignores a null view, a view without a holder tag, a negative
        // position and a null item, in that order.
        int type = this.type;
        RecyclerView.ViewHolder holder = null;
        switch (type) {
            case 0:
                if (v != null) {
                    // Only views tagged in onBindViewHolder carry a holder; any other tag value
                    // leaves the holder null.
                    Object tag = v.getTag(R.id.holder);
                    RecyclerView.ViewHolder feedHolder;
                    if (tag instanceof RecyclerView.ViewHolder) {
                        feedHolder = (RecyclerView.ViewHolder) tag;
                    } else {
                        feedHolder = null;
                    }
                    if (feedHolder != null) {
                        // Only a non-negative value is used as a list index; any other value drops
                        // the click.
                        int position = feedHolder.b();
                        if (position >= 0) {
                            RssFeed feed = (RssFeed) this.getItem(position);
                            if (feed != null) {
                                // The delete button asks for confirmation; any other tagged view,
                                // the row itself or its root, opens the feed.
                                if (v.getId() == R.id.btn_delete) {
                                    RssFeedActionHandler rssFeedActionHandler = (RssFeedActionHandler) this.deleteHandler;
                                    if (rssFeedActionHandler != null) {
                                        RssFeedActivity rssFeedActivity = rssFeedActionHandler.activity;
                                        String title = rssFeedActivity.getString(R.string.confirm);
                                        String message = rssFeedActivity.getString(R.string.msg_remove_rss_feed, feed.getTitle());
                                        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(3);
                                        RemoveFeedListener removeFeedListener = new RemoveFeedListener(2, rssFeedActivity, feed);
                                        // The dialog gets the confirm title, the removal message
                                        // with the feed title, and cancel and ok labels. The feed
                                        // and activity go only to the listener passed last.
                                        DialogUtils.showConfirmDialog(rssFeedActivity, title, true, message, rssFeedActivity.getString(wt2.cancel), rssFeedActivity.getString(wt2.ok), confirmDialogListener, removeFeedListener);
                                    }
                                } else {
                                    RssFeedActionHandler rssFeedActionHandler = (RssFeedActionHandler) this.contentHandler;
                                    if (rssFeedActionHandler != null) {
                                        RssFeedActivity rssFeedActivity = rssFeedActionHandler.activity;
                                        RssFeedViewModel rssFeedViewModel = rssFeedActivity.mViewModel;
                                        // A null view model, or a null binding below, ends the
                                        // click by throwing NullPointerException via throw null.
                                        if (rssFeedViewModel == null) {
                                            pe1.j0("mViewModel");
                                            throw null;
                                        }
                                        // The chosen feed is stored on the activity's view model
                                        // before the content fragment is added.
                                        rssFeedViewModel.selectedFeed = feed;

                                        // Show the selected feed's content fragment
                                        d11 fragmentManager = rssFeedActivity.getSupportFragmentManager();
                                        sm transaction = new sm(fragmentManager);
                                        transaction.f = 4097;
                                        transaction.c("contentFragment");
                                        transaction.h(R.id.fragment_container, new RssFeedContentFragment(), null, 1);
                                        transaction.f(true, true);
                                        // The fragment container is made VISIBLE (0) after the
                                        // transaction for the content fragment is set up.
                                        ActivityRssFeedBinding activityRssFeedBinding = rssFeedActivity.mBinding;
                                        if (activityRssFeedBinding != null) {
                                            FragmentContainerView container = (FragmentContainerView) activityRssFeedBinding.fragmentContainer;
                                            container.setVisibility(0);
                                        } else {
                                            pe1.j0("mBinding");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                if (v != null) {
                    Object tag = v.getTag(R.id.holder);
                    RecyclerView.ViewHolder contentHolder;
                    if (tag instanceof RecyclerView.ViewHolder) {
                        contentHolder = (RecyclerView.ViewHolder) tag;
                    } else {
                        contentHolder = null;
                    }
                    // Any click on a content row reaches this point; content rows do not check the
                    // view id.
                    if (contentHolder != null) {
                        int bindingAdapterPosition = contentHolder.b();
                        if (bindingAdapterPosition >= 0) {
                            SearchContentItem item = (SearchContentItem) this.getItem(bindingAdapterPosition);
                            if (item != null) {
                                SearchContentHandler searchContentHandler = (SearchContentHandler) this.deleteHandler;
                                if (searchContentHandler != null) {
                                    SearchContentFragment fragment = searchContentHandler.fragment;
                                    FragmentActivity activity = fragment.getActivity();
                                    // getActivity returns null for a fragment not attached to an
                                    // activity, so the sort sheet is replaced only while attached;
                                    // the download step below still runs.
                                    if (activity != null) {
                                        fragment.sortSheet = DialogUtils.createSortSheet(activity);
                                    }
                                    SearchViewModel sv = fragment.searchContentViewModel;
                                    if (sv != null) {
                                        // A SearchContentDownloadCoroutine for the clicked item
                                        // and view model is passed, with the scope derived from
                                        // the view model, to wi4.G.
                                        m00 scope = pe1.K(sv);
                                        wi4.G(scope, pe0.i, null,
                                                new SearchContentDownloadCoroutine(sv, item, null), 2);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                if (v != null) {
                    Object tag = v.getTag(R.id.holder);
                    if (tag instanceof RecyclerView.ViewHolder) {
                        holder = (RecyclerView.ViewHolder) tag;
                    }
                    if (holder != null) {
                        int adapterPosition = holder.b();
                        if (adapterPosition >= 0) {
                            SearchIndex item = (SearchIndex) this.getItem(adapterPosition);
                            if (item != null) {
                                // A delete button click goes to deleteHandler and any other tagged
                                // view goes to contentHandler; both handlers receive the same
                                // SearchIndex through onSearchIndexClicked.
                                if (v.getId() == R.id.btn_delete) {
                                    SearchIndexHandler searchIndexHandler = (SearchIndexHandler) this.deleteHandler;
                                    if (searchIndexHandler != null) {
                                        searchIndexHandler.onSearchIndexClicked(item);
                                    }
                                } else {
                                    SearchIndexHandler searchIndexHandler = (SearchIndexHandler) this.contentHandler;
                                    if (searchIndexHandler != null) {
                                        searchIndexHandler.onSearchIndexClicked(item);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
