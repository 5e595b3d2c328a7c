/*
 * Sends the top-line list request directly through GsonRequestFactory with signed current_page and
 * sign_num parameters, as the news fragment would, with token "1" set so the answers are for user
 * "1". load waits until the callback stores a result. The test checks the first page, then adds
 * article 204 on the server and shows that a later page keeps to the first answer's articles while
 * a page 1 refresh reports the new one. tearDown resets singletons so the stored token does not
 * carry over.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dordefen.backend.Backend;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.model.News;
import com.dordefen.configs.model.NewsReturn;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestObject;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The news list as HeadNewsFragment asks for it: current_page, and sign_num from the last answer. */
@RunWith(RobolectricTestRunner.class)
public class HeadNewsRequestTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Token "1" makes the answers those for user "1", which is why the third article reads as
        // praised.
        UserCfg.getInstance().setToken("1");
    }

    @After
    public void tearDown() throws Exception {
        AppState.resetSingletons();
    }

    @Test
    public void laterPagesKeepToTheFirstAnswersArticlesAndEndEmpty() throws Exception {
        // Page 1 with sign_num 0 asks for the newest articles.
        NewsReturn first = load(1, 0);
        assertEquals(3, first.getNews().size());
        News newest = first.getNews().get(0);
        assertEquals(203, newest.getArticle_id());
        assertEquals(Backend.getBaseUrl() + "img/article/203.png", newest.getArticle_pic());
        assertEquals(1, first.getNews().get(2).getIs_parise());
        // nextPre is the newest article id, 203, and the next page request passes it back.
        assertEquals(203, first.getNextPre());

        JsonObject added = new JsonObject();
        added.addProperty("id", 204);
        added.addProperty("article_name", "News four");
        added.addProperty("user_id", 2);
        // The new article is added after the first answer, so only a refresh can bring it.
        Backend.state().list("articles").add(added);

        // Page 2 asked with 203 stays within the first answer's three articles, all already on
        // page 1, so it comes back empty.
        assertEquals(0, load(2, first.getNextPre()).getNews().size());
        // A refresh of page 1 with the first answer's signNum reports 204 as the new newest
        // article, first in the list.
        NewsReturn refreshed = load(1, first.getSignNum());
        assertEquals(204, refreshed.getSignNum());
        assertEquals(204, refreshed.getNews().get(0).getArticle_id());
    }

    /**
     * An error answer is stored as a String, so the cast at the end then fails the test instead of
     * returning null.
     */
    private NewsReturn load(int page, int signNum) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        GsonRequestFactory.createRequest(app, BaseApi.getTopLineListUrl(), NewsReturn.class).request(
                new GsonVolleyRequestObject.GsonRequestCallback() {
                    @Override
                    public void onRequestOk(Object data) {
                        result.set(data);
                    }

                    @Override
                    public void onRequestErr(int code, String msg) {
                        result.set(code + " " + msg);
                    }
                }, this, null, BaseApi.buildSignedParams(app, "current_page", page, "sign_num", signNum));
        AppState.idleUntil(() -> result.get() != null);
        return (NewsReturn) result.get();
    }
}
