/*
 * Tests the relation lists of CharacterActivity, with user 1 signed in and the page of user 2
 * opened. A fan row is found by name and relation through rowOf and find, which walk the content
 * view tree. Tapping the row's relation button follows the fan back: the backend raises user 1's
 * attentions and the fan's fans, and the row comes back with relation 3. Tapping it again opens
 * UnConcernDialog, and confirming it lowers both counts and restores relation 2.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.backend.Backend;
import com.dordefen.configs.model.Characters;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.CharacterAdapter;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CharacterActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.signIn("1");
    }

    /** The row of the named user with this relation in the shown list, or null. */
    private static View rowOf(CharacterActivity activity, String name, int relation) {
        // The search starts at the activity's content view, so any shown list on the page can
        // match.
        return find(activity.findViewById(android.R.id.content), name, relation);
    }

    private static View find(View view, String name, int relation) {
        // Only shown lists are searched, which skips pager pages that are off screen; a shown
        // list's children are not searched further.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            CharacterAdapter adapter = (CharacterAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Characters user = adapter.getItem(i);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // A matching item whose row isn't bound yet gives no match, so the idleUntil
                // callers keep polling until the row is laid out.
                if (name.equals(user.getUser_name()) && user.getRelation() == relation && holder != null) {
                    return holder.itemView;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, relation);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown list holds the user with that relation; the callers rely on this to
        // poll.
        return null;
    }

    /** The card's fans count opens the fans; following one back and then unfollowing is kept by the backend. */
    @Test
    public void fansCanBeFollowedBackAndUnfollowed() throws Exception {
        // start is called on a plain host, and the intent it records is used to build the screen,
        // so the extras are exactly those start puts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CharacterActivity.start(host, 2);
        CharacterActivity activity = Robolectric.buildActivity(CharacterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        AppState.idleUntil(() -> rowOf(activity, "fan one", 2) != null);

        // Relation 2 marks the fan who isn't followed back; the tap follows the fan.
        rowOf(activity, "fan one", 2).findViewById(R.id.id_relation_type).performClick();
        JsonObject user = Backend.state().findUser("1");
        // The follow raises user 1's attentions to 2, and the unfollow below brings it back to 1.
        AppState.idleUntil(() -> user.get("attentions").getAsInt() == 2);
        assertEquals(1, Backend.state().findUser("1701").get("fans").getAsInt());
        // After the follow the same fan's row turns up with relation 3.
        AppState.idleUntil(() -> rowOf(activity, "fan one", 3) != null);

        rowOf(activity, "fan one", 3).findViewById(R.id.id_relation_type).performClick();
        // The looper runs first so that the unfollow dialog is shown before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((UnConcernDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.id_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> user.get("attentions").getAsInt() == 1);
        assertEquals(0, Backend.state().findUser("1701").get("fans").getAsInt());
        // the lists reload after the change; their answers are awaited so that none is left open
        AppState.idleUntil(() -> rowOf(activity, "fan one", 2) != null);
    }
}
