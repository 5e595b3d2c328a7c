/*
 * Hosts a HappyFragment in a bare BaseToolbarActivity and looks, among its child fragments, for
 * the RecommendClassifyFragment whose user-visible hint is set. It waits for that list's five
 * posts, checks the first is post 405 and taps it to read the details intent's extras. It then
 * signs in, blocks that post's theme through the row's dislike control and a shield dialog, and
 * expects three posts left, all of theme 11.
 */
package com.dordefen.gentlyread.mixtribes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.dordefen.commonui.activity.BaseToolbarActivity;
import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.fragment.HappyFragment;
import com.dordefen.gentlyread.mixtribes.fragment.RecommendClassifyFragment;
import com.dordefen.testing.AppState;
import com.renladex.utils.bean.RecommendEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed's lists by type, in the tab page that hosts them (HappyFragment, which no screen shows). */
@RunWith(RobolectricTestRunner.class)
public class RecommendClassifyFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Returns the first child RecommendClassifyFragment with its user-visible hint set, or null
     * while none is; a null fragment list is treated as empty, so polling before the pager adds
     * fragments does not throw.
     */
    private static RecommendClassifyFragment shownList(HappyFragment happy) {
        for (Fragment f : happy.getChildFragmentManager().getFragments() == null ? java.util.Collections.<Fragment>emptyList() : happy.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendClassifyFragment && f.getUserVisibleHint()) {
                return (RecommendClassifyFragment) f;
            }
        }
        return null;
    }

    @Test
    public void theShownTabListsTheBackendsPostsAndATapOpensOne() throws Exception {
        BaseToolbarActivity host = Robolectric.buildActivity(BaseToolbarActivity.class).setup().get();
        HappyFragment happy = new HappyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, happy).commitNow();
        // Both the fragment and its view must exist before the recycler view can be looked up.
        AppState.idleUntil(() -> shownList(happy) != null && shownList(happy).getView() != null);
        RecyclerView list = (RecyclerView) shownList(happy).getView().findViewById(R.id.id_recycler_view);
        MixBaseAdapter adapter = (MixBaseAdapter) list.getAdapter();
        AppState.idleUntil(() -> adapter.getItemCount() == 5);
        assertEquals(405, ((RecommendEntity) adapter.getItem(0)).getContents_id());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ContentDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The list puts the post's id, 405, under "extra_recommend_type" and a source type of 2
        // under "fragment_source_type".
        assertEquals(405, details.getIntExtra("extra_recommend_type", 0));
        assertEquals(2, details.getIntExtra("fragment_source_type", 0));

        // Blocking the first post's theme (12) takes all of that theme's posts out of the list.
        AppState.signIn("1");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_recommend_nolike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shield control lives in the window AppState reports as latest, which only exists
        // after the idle above runs the tap's work.
        AppState.latestWindow().findViewById(R.id.id_dialog_shield).performClick();
        // Five posts less the two of theme 12 leaves three; the loop then proves every remaining
        // one is of theme 11.
        AppState.idleUntil(() -> adapter.getItemCount() == 3);
        for (Object post : adapter.getItems()) {
            assertEquals(11, ((RecommendEntity) post).getTheme_id());
        }
    }
}
