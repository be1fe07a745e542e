/*
 * Drives the delete flows of play history and downloads through their screens: records are saved
 * with PlayRecordUtils or downloaded through ListsServer, the screen is built, a row is ticked and
 * deleted with the BottomDialog confirm, and the stores are read back. ListsServer.initApp runs
 * before each test. deleteRow holds the shared edit, tick, delete and confirm steps, and albums()
 * reads the type-2 records that the album rows come from.
 */
package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.list;
import static com.bridador.cn.bridador.a.ListsServer.row;
import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.DownloadActivity;
import com.bridador.cn.bridador.a.activity.PlayRecordActivity;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.DBManager;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.ui.dialog.BottomDialog;
import com.bridador.cn.bridador.app.utils.PlayRecordUtils;
import com.garsavik.download.DownloadEntity;
import com.garsavik.download.DownloadUtils;
import com.garsavik.record.RecordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteFlowsTest {

    @Before
    public void setUp() throws Exception {
        ListsServer.initApp();
    }

    private static String title(Activity a, int position) {
        // Reads the title text of the row at position in the R.id.easyrecyclerview list.
        return ((TextView) row(a, R.id.easyrecyclerview, position).findViewById(R.id.title)).getText().toString();
    }

    /** Edit, tick the row at position, delete, confirm in the bottom dialog. */
    private static void deleteRow(Activity a, View root, int position) {
        root.findViewById(R.id.edit_btn).performClick();
        row(a, R.id.easyrecyclerview, position).performClick();
        root.findViewById(R.id.delete).performClick();
        // The delete button must have opened a BottomDialog; R.id.top in it confirms, and the
        // dialog must close after that.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BottomDialog && dialog.isShowing());
        dialog.findViewById(R.id.top).performClick();
        assertFalse(dialog.isShowing());
    }

    private static CategoryBean.ResultBean album(int id, String name) {
        CategoryBean.ResultBean album = new CategoryBean.ResultBean();
        album.setSubcateid(id);
        album.setSubcatename(name);
        return album;
    }

    private static List<CategoryBean.ResultBean> albums() {
        return RecordUtils.getAllRecord(2, CategoryBean.ResultBean.class);
    }

    @Test
    public void phoneHistoryDeletesTheTickedAlbum() {
        // Albums are saved under record type 2, keyed by their subcate id as a string.
        PlayRecordUtils.saveRecord("11", 2, album(11, "One"));
        PlayRecordUtils.saveRecord("12", 2, album(12, "Two"));
        // played again: one row, on top, with the last video played in it
        PlayRecordUtils.saveRecord("11", 2, album(11, "One"));
        // Two plays in album 11; the row's last line must end with 2.second, from the later call.
        PlayRecordUtils.recordPlay("VIDEO_CATE", 11, 70, "first", 1, 3, 10);
        PlayRecordUtils.recordPlay("VIDEO_CATE", 11, 71, "second", 2, 3, 10);
        // Source "3" is the extra that the phone mine screen's history row sends, as
        // MineScreensTest shows.
        Activity a = Robolectric.buildActivity(PlayRecordActivity.class, new Intent().putExtra("source", "3")).setup().get();
        assertEquals("One", title(a, 0));
        assertTrue(((TextView) row(a, R.id.easyrecyclerview, 0).findViewById(R.id.last)).getText().toString().endsWith("2.second"));
        deleteRow(a, a.getWindow().getDecorView(), 0);
        // Only album Two is left in the store, and the list is down to one row.
        assertEquals(1, albums().size());
        assertEquals("Two", albums().get(0).getSubcatename());
        assertEquals(1, list(a, R.id.easyrecyclerview).getAdapter().getItemCount());
    }

    @Test
    public void padHistoryReplaysSongsAndDeletesTheTickedAlbum() {
        // A video saved as record type 0 feeds the songs row that pad history lists ahead of the
        // album rows.
        VideoBean song = new VideoBean();
        song.setVid(5);
        song.setTitle("Song");
        PlayRecordUtils.saveRecord("5", 0, song);
        PlayRecordUtils.saveRecord("11", 2, album(11, "One"));
        // The pad history fragment runs hosted in a bare FragmentActivity.
        Activity a = MineScreensTest.host(new PlayRecordFragment());
        // the songs row comes first and plays the saved songs
        row(a, R.id.easyrecyclerview, 0).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(MovieActivity.class.getName(), play.getComponent().getClassName());
        // The play intent carries the saved songs as a list; one song was saved, so the list has
        // one entry.
        assertEquals(1, ((List<?>) play.getSerializableExtra("movie_key_data")).size());

        // Position 1 is the album row because the songs row takes position 0.
        deleteRow(a, a.getWindow().getDecorView(), 1);
        assertTrue(albums().isEmpty());
        // The video record is untouched, so the songs row stays and is the list's one remaining
        // row.
        assertEquals(1, RecordUtils.getAllRecord(0, VideoBean.class).size());
        assertEquals(1, list(a, R.id.easyrecyclerview).getAdapter().getItemCount());
    }

    @Test
    public void emptyHistoryAndDownloadsShowTheEmptyView() {
        // Nothing is saved in this test, so both screens must show the R.string.empty text.
        Activity history = Robolectric.buildActivity(PlayRecordActivity.class, new Intent().putExtra("source", "3")).setup().get();
        assertTrue(texts(history.getWindow().getDecorView()).contains(history.getString(R.string.empty)));
        Activity downloads = Robolectric.setupActivity(DownloadActivity.class);
        assertTrue(texts(downloads.getWindow().getDecorView()).contains(downloads.getString(R.string.empty)));
    }

    @Test
    public void downloadsDeleteRemovesRowAndFile() throws Exception {
        // The try-with-resources closes ListsServer once the download is done; the entity is then
        // read through DBManager.
        try (ListsServer server = new ListsServer()) {
            server.download(album(11, "One"));
        }
        // The download is stored under the new_watch category; its file path is saveDirPath joined
        // directly to fileName.
        DownloadEntity entity = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDownloadByCategory("new_watch").get(0);
        File file = new File(entity.getSaveDirPath() + entity.getFileName());
        assertTrue(file.exists());
        // an entry stored without its album gets no row and stays
        DownloadUtils.getDownloadEntityDao().insert(new DownloadEntity("k", "u", "/d/", "f", "new_watch", null));
        Activity a = Robolectric.setupActivity(DownloadActivity.class);
        assertEquals("One", title(a, 0));
        deleteRow(a, a.getWindow().getDecorView(), 0);
        List<DownloadEntity> left = DBManager.getInstance(RuntimeEnvironment.getApplication()).getDownloadByCategory("new_watch");
        // Only entry k is left, and the downloaded file is gone from disk.
        assertEquals(1, left.size());
        assertEquals("k", left.get(0).getUrl());
        assertFalse(file.exists());
        assertEquals(0, list(a, R.id.easyrecyclerview).getAdapter().getItemCount());
    }
}
