/*
 * Drives RecommendUserDataSource through MVCHelper into an adapter, and calls both recommend data
 * sources directly with a sender that records what they send. The adapter clears its rows on
 * refresh and appends on load-more, so the row count after each step shows whether pages were
 * appended or replaced. The server's reply for a named call can be held back until a latch opens
 * or replaced outright, which is how a running request and a refused page are set up.
 */
package com.lormeren.xingka;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lormeren.xingka.api.model.RecommendUserInfo;
import com.lormeren.xingka.ui.piazza.datasource.RecommendClubDataSource;
import com.lormeren.xingka.ui.piazza.datasource.RecommendUserDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import xingka.standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PagingTest extends ServerTest {
    /**
     * Only records the data it is given; its views are blank, since the tests read rows and never
     * the screen.
     */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<RecommendUserInfo>> {
        final List<RecommendUserInfo> rows = new ArrayList<>();

        @Override
        public void notifyDataChanged(List<RecommendUserInfo> data, boolean isRefresh) {
            // Refresh replaces the rows and load-more appends to them.
            if (isRefresh) {
                rows.clear();
            }
            rows.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public List<RecommendUserInfo> getData() {
            return rows;
        }

        @Override
        public boolean isEmpty() {
            return rows.isEmpty();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Test
    public void aDataSourcePagesThroughTheServer() {
        // Users 20001 to 20045 are added and the source asks for 20001, whose own row is left out
        // (the first row is 20002), so 44 rows come back in pages of 20, 20 and 4.
        for (int i = 1; i <= 45; i++) {
            server.store.addUser(20000 + i, "pw", "user" + i);
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        MVCHelper<List<RecommendUserInfo>> helper = new MVCHelper<>(list);
        RecommendUserDataSource source = new RecommendUserDataSource("20001");
        Adapter adapter = new Adapter();
        helper.setDataSource(source);
        helper.setAdapter(adapter);

        helper.refresh();
        await(() -> !helper.isLoading());
        assertEquals(20, adapter.rows.size());
        assertEquals(20002, adapter.rows.get(0).getAccount());

        helper.loadMore();
        await(() -> !helper.isLoading());
        assertEquals(40, adapter.rows.size());
        // Row 20 is the first of the second page: 20002 + 20 = 20022.
        assertEquals(20022, adapter.rows.get(20).getAccount());

        helper.loadMore();
        await(() -> !helper.isLoading());
        assertEquals(44, adapter.rows.size());
        // After the four-row page the source reports there is no more.
        assertFalse(source.hasMore());

        // With nothing more to load, loadMore starts no request: the helper is not loading and the
        // count stays at 44.
        helper.loadMore();
        assertFalse(helper.isLoading());
        assertEquals(44, adapter.rows.size());
    }

    /** A sender that keeps what the source sends: its pages, or its errors. */
    private static <T> ResponseSender<T> into(List<Object> answers) {
        return new ResponseSender<T>() {
            @Override
            public void sendData(T data) {
                answers.add(data);
            }

            @Override
            public void sendError(Exception exception) {
                answers.add(exception);
            }
        };
    }

    @Test
    public void aRequestRunsUntilItsAnswerHasCome() throws Exception {
        server.store.addUser(20002, "pw", "user2");
        // The server holds back its reply to getRecommendUser until this latch is counted down, so
        // the request can be seen while it is still running.
        CountDownLatch answer = holdCall("getRecommendUser");
        List<Object> pages = new ArrayList<>();
        RequestHandle request = new RecommendUserDataSource("20001").refresh(into(pages));
        // Still running, since the held reply has not been sent yet.
        assertTrue(request.isRunning());
        answer.countDown();
        await(() -> pages.size() == 1);
        // The handle may turn not-running a little after the page is sent, so this is waited for
        // as well rather than asserted at once.
        await(() -> !request.isRunning());
    }

    @Test
    public void aPageTheServerRefusesIsAnError() throws Exception {
        // Both calls are answered with a refusal instead of a page.
        server.route("getRecommendUser", args -> StandInServer.reply(false, "请稍后再试"));
        server.route("squareRecommendClubList", args -> StandInServer.reply(false, "请稍后再试"));
        List<Object> answers = new ArrayList<>();
        new RecommendUserDataSource("20001").refresh(into(answers));
        new RecommendClubDataSource("20001").refresh(into(answers));
        await(() -> answers.size() == 2);
        // Each refusal reaches sendError rather than arriving as a page; the two may come in
        // either order, so both entries are checked for the same kind.
        assertTrue(answers.get(0) instanceof Exception && answers.get(1) instanceof Exception);
    }
}
