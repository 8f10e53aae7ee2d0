/*
 * Shows the tinnitus overview as a RecyclerView list of TinnitusOverviewItem rows. Each position
 * gets its own view type, so onCreateViewHolder looks up the item at that position to choose the
 * introduction layout or the program layout. ItemViewHolder then fills the program layout with a
 * program's name, its modulation and left/right frequency values, or with a name and a
 * no-favourites message. The rows shown are currentItems, which starts as the single introduction
 * item.
 */
package presentation.settings.tinnitusoverview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.philips.hearlink.R;
import com.ixtatix.remotecontrol.presentation.settings.tinnitusOverview.FrequencyType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TinnitusOverviewAdapter extends RecyclerView.Adapter {

    /**
     * Holds exactly one element, the shared Introduction instance; Collections.singletonList is
     * immutable, so it cannot grow in place.
     */
    public final List<TinnitusOverviewItem> items = Collections.singletonList(TinnitusOverviewItem.Introduction.INSTANCE);

    /**
     * Read by every count, view-type, create and bind call; with this starting value the adapter
     * reports one row.
     */
    public List<? extends TinnitusOverviewItem> currentItems = items;

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        // Cache of views already looked up in the container
        public HashMap viewCache;

        public final View containerView;

        public ItemViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }

        /**
         * Searches the container only on a cache miss. A search that finds nothing stores null,
         * which counts as a miss next time, so that id is searched again. If containerView is null
         * it returns null and caches nothing.
         */
        public View findCachedViewById(int id) {
            if (viewCache == null) {
                viewCache = new HashMap<>();
            }
            View view = (View) viewCache.get(id);
            if (view == null) {
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(id);
                viewCache.put(id, view);
            }
            return view;
        }

        public void bind(TinnitusOverviewItem item) {
            if (item instanceof TinnitusOverviewItem.ProgramItem) {
                TinnitusOverviewItem.ProgramItem programItem = (TinnitusOverviewItem.ProgramItem) item;
                String displayProgramName = programItem.displayProgramName;
                String modulation;
                // Maps the modulation by ordinal: ordinals 0 to 3 pick a localized label, 4 shows
                // a dash, and any other ordinal throws NoWhenBranchMatchedException. A new enum
                // constant therefore needs a case here, and reordering the enum changes which
                // label is shown. For ordinal 2 the text becomes the modulation header, then ": ",
                // then the spirited label.
                switch (programItem.modulationType.ordinal()) {
                    case 0:
                        modulation = containerView.getContext().getString(R.string.tinnitus_modulationhcpview_text_tranquil);
                        break;
                    case 1:
                        modulation = containerView.getContext().getString(R.string.tinnitus_modulationhcpview_text_mild);
                        break;
                    case 2:
                        modulation = containerView.getContext().getString(R.string.tinnitus_modulationhcpview_text_spirited);
                        break;
                    case 3:
                        modulation = containerView.getContext().getString(R.string.tinnitus_modulationhcpview_text_bustling);
                        break;
                    case 4:
                        modulation = "-";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                Map<FrequencyType, Pair<String, String>> frequencies = programItem.frequencies;

                TextView programName = (TextView) findCachedViewById(R.id.tinnitusOverviewProgramName);
                programName.setText(displayProgramName);
                LinearLayout dataCell = (LinearLayout) findCachedViewById(R.id.tinnitusOverviewDataCell);
                // Both branches set the data cell and the no-favourites text explicitly, so what
                // is visible never depends on an earlier bind.
                dataCell.setVisibility(View.VISIBLE);
                TextView modulationView = (TextView) findCachedViewById(R.id.tinnitusOverviewModulation);
                modulationView.setText(
                    containerView.getContext().getString(R.string.tinnitus_modulationhcpview_header_modulation) + ": " + modulation);
                TextView noFavourites = (TextView) findCachedViewById(R.id.tinnitusOverviewNoFavourites);
                noFavourites.setVisibility(View.GONE);
                // Writes only the frequencies present in the map: ordinals 0, 1 and 2 fill the
                // low, mid and high rows, with the Pair's first value on the left view and its
                // second on the right. Other ordinals are ignored, and the rows of a frequency
                // missing from the map keep their earlier text.
                for (Map.Entry<FrequencyType, Pair<String, String>> entry : frequencies.entrySet()) {
                    FrequencyType freq = entry.getKey();
                    Pair<String, String> value = entry.getValue();
                    String left = value.component1();
                    String right = value.component2();
                    switch (freq.ordinal()) {
                        case 0:
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyLowLeft)).setText(left);
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyLowRight)).setText(right);
                            break;
                        case 1:
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyMidLeft)).setText(left);
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyMidRight)).setText(right);
                            break;
                        case 2:
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyHighLeft)).setText(left);
                            ((TextView) findCachedViewById(R.id.tinnitusOverviewFrequencyHighRight)).setText(right);
                            break;
                        default:
                            break;
                    }
                }
            } else if (item instanceof TinnitusOverviewItem.NoFavouritesProgramItem) {
                String displayProgramName = ((TinnitusOverviewItem.NoFavouritesProgramItem) item).displayProgramName;
                TextView programName = (TextView) findCachedViewById(R.id.tinnitusOverviewProgramName);
                programName.setText(displayProgramName);
                LinearLayout dataCell = (LinearLayout) findCachedViewById(R.id.tinnitusOverviewDataCell);
                dataCell.setVisibility(View.GONE);
                TextView noFavourites = (TextView) findCachedViewById(R.id.tinnitusOverviewNoFavourites);
                noFavourites.setVisibility(View.VISIBLE);
            }
            // Other item types have nothing to bind
        }

    }

    @Override
    public int getItemCount() {
        return currentItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position; // Each item has its own view type
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Intrinsics.areEqual calls equals, which Introduction does not override, so only the
        // shared INSTANCE picks the introduction layout; both program item types use the program
        // layout.
        int layoutRes = Intrinsics.areEqual(currentItems.get(viewType), TinnitusOverviewItem.Introduction.INSTANCE)
                ? R.layout.item_tinnitus_overview_introduction
                : R.layout.item_tinnitus_overview_program;
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only creates ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind(currentItems.get(position));
    }

}
