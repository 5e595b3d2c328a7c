/*
 * Hosts TabRecreationFragment in a plain FragmentActivity, lets its list load three items and lays
 * the list out by hand so each row has a view holder. It then taps each row and records which
 * activity that tap started. A second test builds RecreationActivity directly from an intent that
 * carries a Recreation parsed with Gson, and checks that the item's content text is shown.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.configs.model.Recreation;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.PlayerActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.activitys.RecreationActivity;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No screen of the program hosts the tab; it is hosted here in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class TabRecreationFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Test
    public void itemsOpenThePlayerTheReaderOrTheDetailByType() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabRecreationFragment tab = new TabRecreationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Looked up after commitNow, once the fragment's view exists.
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.id_list_view);
        // Polls until the adapter holds three items, the count the loop below relies on.
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Without this explicit measure and layout the rows get no view holders, so
        // findViewHolderForAdapterPosition would return null and the click would throw; a 4000
        // pixel tall list leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        String[] opened = new String[3];
        // Each click is followed at once by popping its intent, so opened[i] pairs row i with the
        // screen it started.
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            opened[i] = shadowOf(host).getNextStartedActivity().getComponent().getClassName();
        }
        assertEquals(PlayerActivity.class.getName(), opened[0]);
        assertEquals(ReaderActivity.class.getName(), opened[1]);
        assertEquals(RecreationActivity.class.getName(), opened[2]);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Short film", ((TextView) first.findViewById(R.id.id_title)).getText().toString());
        // The video tag is visible on the first row, the row that opened the player.
        assertEquals(View.VISIBLE, first.findViewById(R.id.id_video_tag).getVisibility());
    }

    @Test
    public void theDetailShowsTheItemsText() {
        // Gson fills only the three fields present in the JSON; every other field keeps its
        // default.
        Recreation item = new com.google.gson.Gson().fromJson(
                "{\"id\":3,\"type\":1,\"content\":\"A joke of the day\"}", Recreation.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecreationActivity.class);
        // The activity reads the item under extra_recreation, and putExtra accepts it only as a
        // Serializable or Parcelable value.
        intent.putExtra("extra_recreation", item);
        RecreationActivity detail = Robolectric.buildActivity(RecreationActivity.class, intent).setup().get();
        assertEquals("A joke of the day",
                ((TextView) detail.findViewById(R.id.id_recreation_content)).getText().toString());
    }
}
