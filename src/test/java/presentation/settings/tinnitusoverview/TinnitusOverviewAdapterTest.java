/*
 * Binds four kinds of tinnitus overview rows through a real RecyclerView and checks the text and
 * visibility that each view holder shows. The adapter's item list is set directly, and the list is
 * measured and laid out at a fixed size so every row gets a bound holder. Two helpers fetch a
 * row's view and a TextView's text by id.
 */
package presentation.settings.tinnitusoverview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatix.remotecontrol.domain.models.tinnitus.NoiseVariantModulationEntity;
import com.ixtatix.remotecontrol.presentation.settings.tinnitusOverview.FrequencyType;
import com.philips.hearlink.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TinnitusOverviewAdapterTest {

    @Test
    public void bindsIntroductionProgramAndNoFavouritesRows() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        Map<FrequencyType, Pair<String, String>> frequencies = new EnumMap<>(FrequencyType.class);
        frequencies.put(FrequencyType.LOW, new Pair<>("1 dB", "2 dB"));
        frequencies.put(FrequencyType.MID, new Pair<>("3 dB", "4 dB"));
        frequencies.put(FrequencyType.HIGH, new Pair<>("5 dB", "6 dB"));
        TinnitusOverviewAdapter adapter = new TinnitusOverviewAdapter();
        // currentItems is assigned before setAdapter, so the first layout binds these four items
        // without any change notification.
        adapter.currentItems = Arrays.asList(
                TinnitusOverviewItem.Introduction.INSTANCE,
                new TinnitusOverviewItem.ProgramItem("Ocean", NoiseVariantModulationEntity.SPIRITED, frequencies),
                new TinnitusOverviewItem.NoFavouritesProgramItem("Rain"),
                new TinnitusOverviewItem.ProgramItem("Quiet", NoiseVariantModulationEntity.OFF,
                        Collections.singletonMap(FrequencyType.HIGH, new Pair<>("7 dB", "8 dB"))));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact size of 1080 by 4000 lets all four rows be laid out at once. A row left off
        // screen would have no holder, and row() would fail.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The introduction row's root view is itself the TextView that holds the introduction
        // string.
        assertEquals(activity.getString(R.string.tinnitus_overview_introduction),
                ((TextView) row(list, 0)).getText().toString());

        // For each band the pair's first value goes to the Left view and the second to the Right
        // view. For example, LOW (1 dB, 2 dB) fills LowLeft with 1 dB and LowRight with 2 dB.
        View program = row(list, 1);
        assertEquals("Ocean", text(program, R.id.tinnitusOverviewProgramName));
        assertEquals("Modulation: Spirited", text(program, R.id.tinnitusOverviewModulation));
        assertEquals("1 dB", text(program, R.id.tinnitusOverviewFrequencyLowLeft));
        assertEquals("2 dB", text(program, R.id.tinnitusOverviewFrequencyLowRight));
        assertEquals("3 dB", text(program, R.id.tinnitusOverviewFrequencyMidLeft));
        assertEquals("4 dB", text(program, R.id.tinnitusOverviewFrequencyMidRight));
        assertEquals("5 dB", text(program, R.id.tinnitusOverviewFrequencyHighLeft));
        assertEquals("6 dB", text(program, R.id.tinnitusOverviewFrequencyHighRight));
        assertEquals(View.VISIBLE, program.findViewById(R.id.tinnitusOverviewDataCell).getVisibility());
        assertEquals(View.GONE, program.findViewById(R.id.tinnitusOverviewNoFavourites).getVisibility());

        // A no-favourites item keeps the program name but hides the data cell and shows the
        // no-favourites message instead.
        View noFavourites = row(list, 2);
        assertEquals("Rain", text(noFavourites, R.id.tinnitusOverviewProgramName));
        assertEquals(View.GONE, noFavourites.findViewById(R.id.tinnitusOverviewDataCell).getVisibility());
        assertEquals(View.VISIBLE, noFavourites.findViewById(R.id.tinnitusOverviewNoFavourites).getVisibility());
        assertEquals(activity.getString(R.string.tinnitus_overview_no_favourites),
                text(noFavourites, R.id.tinnitusOverviewNoFavourites));

        // The fifth modulation shows "-"; only the bands in the map are written.
        View quiet = row(list, 3);
        assertEquals("Modulation: -", text(quiet, R.id.tinnitusOverviewModulation));
        assertEquals("7 dB", text(quiet, R.id.tinnitusOverviewFrequencyHighLeft));
        assertEquals("", text(quiet, R.id.tinnitusOverviewFrequencyLowLeft));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position without a laid-out holder, and
     * reading itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view with that id is cast to TextView, so any other view type fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
