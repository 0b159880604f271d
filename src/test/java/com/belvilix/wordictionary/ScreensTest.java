/*
 * Drives each screen with Robolectric against ServerTest's stub server and checks what it lists,
 * which activity it starts and with which extras. Helpers open an activity, find a fragment's view
 * inside ClassifyActivity, wait until a row is bound or a list reaches a count, and fake touches
 * and drags. Network answers arrive asynchronously, so the checks go through await and poll until
 * the expected state appears. Some tests stop or restart the server and point SERVER_PROPERTY at
 * the new one.
 */
package com.belvilix.wordictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.fragment.PinyinFragment;
import com.belvilix.wordictionary.fragment.RadicalsFragment;
import com.belvilix.wordictionary.fragment.StrokesFragment;
import com.belvilix.wordictionary.network.BaseNet;
import com.belvilix.wordictionary.stubserver.DictServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 (entries), 5 to 9 and 10 (toolbar) on the stub server. */
public class ScreensTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first loads have started when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // A row only has a view holder once it is laid out. Callers scroll to far rows first, then
        // wait here.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(ClassifyActivity classify, Class<?> type) {
        // Compares exact classes, so asking for PinyinFragment doesn't return RadicalsFragment,
        // which extends it. Returns null when no fragment matches.
        for (Fragment fragment : classify.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void awaitCount(RecyclerView list, int count) throws Exception {
        // Waits for the adapter's count, which changes when an answer has been applied.
        await(() -> list.getAdapter().getItemCount() == count);
    }

    private static void touch(View view, int action, float y) {
        // Every event lands at x=10 and the given y in the view's own coordinates, with a down
        // time of 0 for the whole gesture.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags over the view by dy pixels. */
    private static void drag(View view, float dy) {
        // Starts at half the height and moves in ten equal steps, so the refresh layout sees a
        // gradual pull. In these tests, -400 pulls up to load more and 400 pulls down to refresh.
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, y + dy * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, y + dy);
    }

    @Test
    public void mainEntriesOpenTheirScreens() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.text_search).performClick();
        assertEquals(SearchActivity.class.getName(), startedClass(awaitStarted(main)));
        int[] entries = {R.id.tv_pinyin, R.id.tv_radical, R.id.tv_bihua};
        // The loop index is also the expected DataType: 0 pinyin, 1 radical, 2 strokes.
        for (int type = 0; type < 3; type++) {
            main.findViewById(entries[type]).performClick();
            Intent intent = awaitStarted(main);
            assertEquals(ClassifyActivity.class.getName(), startedClass(intent));
            assertEquals(type, intent.getIntExtra("DataType", -1));
        }
    }

    @Test
    public void searchListsOpensAndKeepsHistory() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        EditText keyword = search.findViewById(R.id.tv_keyword);
        RecyclerView list = list(search);
        keyword.setText("hao");
        // hao gives 4 entries, and the first one reads hào.
        awaitCount(list, 4);
        assertEquals("hào", ((TextView) row(list, 0).findViewById(R.id.text_pinyin)).getText().toString());
        keyword.setText("i");
        awaitCount(list, 15);
        String[] opened = new String[7];
        for (int i = 0; i < 7; i++) {       // six entries and a repeat of the last one
            // Math.min(i, 5) clicks rows 0 to 5 and then row 5 again, recording each DataID passed
            // to WordActivity.
            row(list, Math.min(i, 5)).performClick();
            Intent intent = awaitStarted(search);
            assertEquals(WordActivity.class.getName(), startedClass(intent));
            opened[i] = intent.getStringExtra("DataID");
        }
        keyword.setText("");
        awaitCount(list, 5);                // the last five, the oldest dropped, no repeat
        for (int i = 0; i < 5; i++) {
            row(list, i).performClick();
            // Row i of the history holds the entry opened at step i + 1, so the rows run from the
            // oldest kept entry to the newest.
            assertEquals(opened[i + 1], awaitStarted(search).getStringExtra("DataID"));
        }
    }

    @Test
    public void searchLoadsNextPageAndRefreshes() throws Exception {
        SearchActivity search = open(SearchActivity.class, null);
        RecyclerView list = list(search);
        View refreshLayout = search.findViewById(R.id.refreshLayout);
        EditText keyword = search.findViewById(R.id.tv_keyword);
        keyword.setText("hao");
        keyword.setText("i");               // the reply for hao, whenever it comes, is dropped
        awaitCount(list, 15);
        list.scrollToPosition(14);
        // Binding row 14 puts the list at its end, where an upward pull loads the next page.
        row(list, 14);
        server.stop();                      // a failed load-more can be pulled again
        drag(refreshLayout, -400);
        // The failed load shows a toast and keeps the 15 rows.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(15, list.getAdapter().getItemCount());
        server = DictServer.start();
        // The property still names the stopped server, so it is pointed at the new one before
        // pulling again.
        System.setProperty(BaseNet.SERVER_PROPERTY, server.url());
        drag(refreshLayout, -400);
        // The second page adds 2 rows, giving 17.
        awaitCount(list, 17);
        list.scrollToPosition(16);
        row(list, 16);
        drag(refreshLayout, -400);          // the third page is empty
        list.scrollToPosition(0);
        row(list, 0);
        // Waits until the list can't scroll further up, so the downward drag refreshes instead of
        // scrolling.
        await(() -> !list.canScrollVertically(-1));
        drag(refreshLayout, 400);
        // A refresh reloads only the first page, back to 15 rows.
        awaitCount(list, 15);
    }

    @Test
    public void classifyTabsListAndOpenWordLists() throws Exception {
        // DataType 1 selects the radical tab. The other two pages are created as well and are
        // found by class.
        ClassifyActivity classify = open(ClassifyActivity.class, new Intent().putExtra("DataType", 1));
        TabLayout tabs = classify.findViewById(R.id.tabs);
        assertEquals("拼音部首笔画", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText()
                + tabs.getTabAt(2).getText());
        assertEquals(1, tabs.getSelectedTabPosition());
        // radicals: groups by their stroke count
        RecyclerView radicalList = page(classify, RadicalsFragment.class).findViewById(R.id.list_view);
        // Five radical groups. The fifth has the header 6笔画, and its first column opens the word
        // list for 米 with DataType 1.
        awaitCount(radicalList, 5);
        radicalList.scrollToPosition(4);
        View group = row(radicalList, 4);
        assertEquals("6笔画", ((TextView) group.findViewById(R.id.text_letter)).getText().toString());
        group.findViewById(R.id.cloumn1).performClick();
        Intent intent = awaitStarted(classify);
        assertEquals(WordListActivity.class.getName(), startedClass(intent));
        assertEquals(1, intent.getIntExtra("DataType", -1));
        assertEquals("米", intent.getStringExtra("ObjectData"));
        // pinyin: letter groups, the side index A to Z jumps to one
        View pinyin = page(classify, PinyinFragment.class);
        RecyclerView pinyinList = pinyin.findViewById(R.id.list_view);
        awaitCount(pinyinList, 15);
        View slideBar = pinyin.findViewById(R.id.slideBar);
        // 11.5/26 of the height falls in the twelfth of 26 equal slots, letter L.
        touch(slideBar, MotionEvent.ACTION_DOWN, slideBar.getHeight() * 11.5f / 26);
        // Group 5 is L's group. Its first entry, lin, opens a word list with one character.
        await(() -> ((LinearLayoutManager) pinyinList.getLayoutManager()).findFirstVisibleItemPosition() == 5);
        row(pinyinList, 5).findViewById(R.id.cloumn1).performClick();
        intent = awaitStarted(classify);
        assertEquals(0, intent.getIntExtra("DataType", -1));
        assertEquals("lin", intent.getStringExtra("ObjectData"));
        awaitCount(list(open(WordListActivity.class, intent)), 1);
        // strokes, and the word list they open
        RecyclerView strokes = page(classify, StrokesFragment.class).findViewById(R.id.list_view);
        // Twelve stroke counts. The fourth row reads 4画 and opens a strokes word list with 7
        // characters.
        awaitCount(strokes, 12);
        assertEquals("4画", ((TextView) row(strokes, 3)).getText().toString());
        row(strokes, 3).performClick();
        intent = awaitStarted(classify);
        assertEquals(2, intent.getIntExtra("DataType", -1));
        awaitCount(list(open(WordListActivity.class, intent)), 7);
    }

    @Test
    public void wordListOpensDetails() throws Exception {
        WordListActivity words = open(WordListActivity.class,
                new Intent().putExtra("DataType", 1).putExtra("ObjectData", "女"));
        assertEquals("查询结果", text(words, R.id.Title));
        RecyclerView list = list(words);
        awaitCount(list, 4);
        // The word list is a grid of 5 columns under the title 查询结果.
        assertEquals(5, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        row(list, 0).performClick();
        // The first character for radical 女 has the id 16.
        assertEquals("16", awaitStarted(words).getStringExtra("DataID"));
    }

    @Test
    public void wordListErrors() throws Exception {
        WordListActivity empty = open(WordListActivity.class, new Intent().putExtra("DataType", 1));
        // Without ObjectData, the list stays empty.
        assertEquals(0, list(empty).getAdapter().getItemCount());
        open(WordListActivity.class, new Intent().putExtra("DataType", 7).putExtra("ObjectData", "女"));
        // An unknown DataType is named in the toast, such as 7 here.
        await(() -> "未知的检索方式：7".equals(ShadowToast.getTextOfLatestToast()));
        stopServer();
        ShadowToast.reset();
        open(WordListActivity.class, new Intent().putExtra("DataType", 1).putExtra("ObjectData", "女"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // With the server stopped, the failure message shown by onFailed names the local address
        // the requests were sent to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void wordDetailShowsEntryAndWords() throws Exception {
        WordActivity word = open(WordActivity.class, new Intent().putExtra("DataID", "16"));
        await(() -> text(word, R.id.text_word).equals("好"));
        // Pinyin, radical, stroke count and oldword of 好, in that order.
        assertEquals("hǎo 女 6 好", text(word, R.id.text_pinyin) + " " + text(word, R.id.text_radicals) + " "
                + text(word, R.id.text_strokes) + " " + text(word, R.id.text_oldword));
        TextView more = word.findViewById(R.id.text_more);
        View moreButton = word.findViewById(R.id.btn_more);
        // btn_more toggles text_more and its label: 隐藏 while shown, 查看 while hidden.
        moreButton.performClick();
        assertEquals("隐藏", text(word, R.id.btn_more));
        assertEquals(View.VISIBLE, more.getVisibility());
        moreButton.performClick();
        assertEquals("查看", text(word, R.id.btn_more));
        assertEquals(View.GONE, more.getVisibility());
        ViewGroup labels = word.findViewById(R.id.stackLabelView);
        View overlay = word.findViewById(R.id.view_ci_more);
        // Tapping the second word label opens an overlay with that word's explanation. Tapping the
        // overlay hides it again.
        labels.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(text(word, R.id.text_ci_more).length() > 0);
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // The right button opens the correction screen for the same DataID. The back button
        // finishes the activity.
        word.findViewById(R.id.rightButton).performClick();
        Intent correction = awaitStarted(word);
        assertEquals(CorrectionActivity.class.getName(), startedClass(correction));
        assertEquals("16", correction.getStringExtra("DataID"));
        word.findViewById(R.id.backButton).performClick();
        assertTrue(word.isFinishing());
    }

    @Test
    public void wordDetailWithoutIdStaysBlank() {
        // Without a DataID nothing is loaded, the character stays blank and the correction button
        // starts nothing.
        WordActivity word = open(WordActivity.class, new Intent());
        assertEquals("", text(word, R.id.text_word));
        word.findViewById(R.id.rightButton).performClick();
        assertNull(shadowOf(word).getNextStartedActivity());
    }

    @Test
    public void correctionRefusesEmptyAndSends() throws Exception {
        CorrectionActivity correction = open(CorrectionActivity.class, new Intent().putExtra("DataID", "16"));
        // An empty correction is refused with a toast and nothing is sent.
        correction.findViewById(R.id.btn_sumit).performClick();
        assertEquals("请输入纠错内容", ShadowToast.getTextOfLatestToast());
        ((EditText) correction.findViewById(R.id.tv_correction)).setText("释义不全");
        correction.findViewById(R.id.btn_sumit).performClick();
        // After a successful send the screen finishes and thanks the user, and the server has the
        // word id and the text.
        await(correction::isFinishing);
        assertEquals("感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.corrections().get(0).contains("\"wordId\":\"16\""));
        assertTrue(server.corrections().get(0).contains("释义不全"));
        // Finishing has been requested, but the activity has not been destroyed yet.
        assertFalse(correction.isDestroyed());
    }
}
