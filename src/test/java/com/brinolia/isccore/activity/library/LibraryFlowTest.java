/*
 * Exercises the library screens under Robolectric against the server named by Constant.HTTP,
 * starting every test from a logged-in dashboard built before each test. Navigation works by
 * tapping a row and then building whatever activity the next started intent names. The open helper
 * checks that intent's target class, builds the screen and waits for its list to show rows, and
 * library and realNumbers chain it to reach a chapter's files screen. Downloads go to
 * Constant.LOCAL_Library_PATH, which is emptied before each test, and status asks the server for a
 * file's HTTP code to prove a linked file exists.
 */
package com.brinolia.isccore.activity.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.TestUser;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.library.activity.LibraryChapterActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySystemFilesActivity;
import com.brinolia.isccore.activity.library.activity.NotesViewActivity;
import com.brinolia.isccore.activity.library.activity.PersonalListActivity;
import com.brinolia.isccore.activity.library.adapter.PersonalListAdapter;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The library from the dashboard: system folders and chapters, a chapter's pictures, videos
 * and notes (one downloaded), the video player, and the class's personal folders and files.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryFlowTest {

    /**
     * The dashboard of a freshly logged-in user; every tap into the library starts from it.
     */
    private DashBoardActivity home;
    /**
     * Base of personal uploads, against which folder paths and file URLs are compared, e.g.
     * uploads + "personal/9/91/".
     */
    private String uploads;

    @Before
    public void loggedIn() throws Exception {
        home = TestUser.dashboard(TestUser.logIn());
        uploads = Constant.HTTP + "Uploads/";
        // Deletes earlier downloads so a download tap saves a new file instead of showing the
        // already-downloaded toast; when the folder does not exist the empty array makes the loop
        // do nothing.
        File saved = new File(Constant.LOCAL_Library_PATH);
        for (File f : saved.exists() ? saved.listFiles() : new File[0]) {
            f.delete();
        }
    }

    /** Builds the screen the intent names once its list shows rows. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, int listId) throws InterruptedException {
        // Fails right away if the tapped row started a different screen than expected, before
        // trying to build it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which is when it begins
        // loading its list.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = screen.findViewById(listId);
        // Lists fill from a network call, so this waits until the RecyclerView is visible and has
        // laid out at least one child view.
        TestUser.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, type.getSimpleName() + " lists rows");
        return screen;
    }

    /**
     * Finds the view showing the text inside the list and fails with the text in the message when
     * it is absent, so callers can click the result without a null check.
     */
    private static View row(Activity screen, int listId, String text) {
        View row = TestUser.find(screen.findViewById(listId), text);
        assertNotNull("no row " + text, row);
        return row;
    }

    private LibrarySubjectActivity library() throws InterruptedException {
        // The library tile on the dashboard starts the subject screen, whose folder list has the
        // id recycler_view.
        return open(LibrarySubjectActivity.class, TestUser.tap(home, R.string.dash_library), R.id.recycler_view);
    }

    /** The files screen of Mathematics / Real Numbers, reached by tapping through the folders. */
    private LibrarySystemFilesActivity realNumbers() throws InterruptedException {
        LibrarySubjectActivity library = library();
        row(library, R.id.recycler_view, "Mathematics").performClick();
        // Tapping the subject row starts the chapter screen; getNextStartedActivity takes that
        // intent so open can build it.
        LibraryChapterActivity chapters = open(LibraryChapterActivity.class, shadowOf(library).getNextStartedActivity(), R.id.recycler_view);
        row(chapters, R.id.recycler_view, "Real Numbers").performClick();
        // The files screen lists into recycler_img rather than recycler_view, so the wait targets
        // that list.
        return open(LibrarySystemFilesActivity.class, shadowOf(chapters).getNextStartedActivity(), R.id.recycler_img);
    }

    private static void tab(LibrarySystemFilesActivity files, View tab, String firstRow) throws InterruptedException {
        tab.performClick();
        // Each tab reuses recycler_img with another adapter, so the known first row of the new tab
        // is the sign that it has loaded.
        TestUser.await(() -> TestUser.find(files.recycler_img, firstRow) != null, firstRow + " is listed");
    }

    /**
     * The player views keep their state in a TextView as first child; returns that text, such as
     * "Playing: " followed by the path.
     */
    private static String shown(View player) {
        return ((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString();
    }

    /**
     * Returns the server's response code for the URL, 200 when the file exists; disconnect in
     * finally releases the connection even when getResponseCode throws.
     */
    private static int status(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void libraryListsTheFoldersAndASubjectItsChapters() throws Exception {
        LibrarySubjectActivity library = library();
        RecyclerView folders = library.findViewById(R.id.recycler_view);
        // Three top-level entries, among them the subject folders and "My Class Files", which
        // opens the personal list instead of chapters.
        assertEquals(3, folders.getAdapter().getItemCount());
        assertNotNull(TestUser.find(folders, "Science"));
        row(library, R.id.recycler_view, "My Class Files").performClick();
        assertEquals(PersonalListActivity.class.getName(), TestUser.next(library));

        row(library, R.id.recycler_view, "Mathematics").performClick();
        Intent open = shadowOf(library).getNextStartedActivity();
        // The Mathematics row passes its folder id "1" to the chapter screen.
        assertEquals("1", open.getStringExtra("FolderID"));
        LibraryChapterActivity chapters = open(LibraryChapterActivity.class, open, R.id.recycler_view);
        assertEquals("Mathematics", chapters.tv_subject.getText().toString());
        RecyclerView list = chapters.findViewById(R.id.recycler_view);
        // Both chapter rows of Mathematics are laid out, "Real Numbers" and "Triangles" among
        // them.
        assertEquals(2, list.getChildCount());
        row(chapters, R.id.recycler_view, "Triangles").performClick();
        Intent files = shadowOf(chapters).getNextStartedActivity();
        assertEquals(LibrarySystemFilesActivity.class.getName(), files.getComponent().getClassName());
        // The files screen gets the folder, the chapter id and the chapter title from this intent.
        assertEquals("12", files.getStringExtra("FolderID"));
        assertEquals("103", files.getStringExtra("ChapterID"));
        assertEquals("Triangles", files.getStringExtra("Chapter"));
    }

    @Test
    public void chapterShowsPicturesByDateVideosAndNotesAndANoteIsDownloaded() throws Exception {
        LibrarySystemFilesActivity files = realNumbers();
        assertEquals("Real Numbers", files.tv_title.getText().toString());
        // pictures: one row per date, newest first, each with its grid of pictures
        assertEquals(2, files.adapter.getItemCount());
        // One row per date; the dates are the headers the picture adapter shows.
        View july8 = TestUser.find(files.recycler_img, "July 08, 2020");
        assertNotNull(july8);
        assertNotNull(TestUser.find(files.recycler_img, "July 01, 2020"));
        RecyclerView grid = july8.findViewById(R.id.recycler_img);
        // Each date row holds its own nested grid with the same id, loaded on its own, so this
        // waits for the single July 8 picture.
        TestUser.await(() -> grid.getChildCount() == 1, "one picture on July 8");
        grid.getChildAt(0).findViewById(R.id.img).performClick();
        // Tapping a picture enlarges it in an AlertDialog that contains the imageView.
        assertTrue("the picture is enlarged", ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.imageView) != null);
        // Picture files sit under the system path by folder and chapter, here folder 1 and chapter
        // 101.
        assertEquals(200, status(Constant.EVEL_LIB_SYSTEM_IMAGE_PATH + "1/101/euclid.png"));

        tab(files, files.lin_videos, "Finding the HCF");
        // Two videos in Real Numbers, one of them "Introduction to real numbers".
        assertEquals(2, files.videoAdapter.getItemCount());
        assertNotNull(TestUser.find(files.recycler_img, "Introduction to real numbers"));

        tab(files, files.lin_notes, "Worksheet");
        // Four items for two notes: each note is preceded by its date row.
        assertEquals("a date row above each note", 4, files.notesAdapter.getItemCount());
        assertNotNull(TestUser.find(files.recycler_img, "Real numbers notes"));
        View notes = TestUser.find(files.recycler_img, "Worksheet");
        notes.performClick();
        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(NotesViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the note's full server URL, built from the system path, folder 1,
        // chapter 101 and the file name.
        assertEquals(Constant.EVEL_LIB_SYSTEM_IMAGE_PATH + "1/101/real_numbers_worksheet.pdf", viewer.getStringExtra("URL"));

        // The arrow button saves the file to the library folder under its own file name.
        notes.findViewById(R.id.arrow_download_button).performClick();
        File saved = new File(Constant.LOCAL_Library_PATH, "real_numbers_worksheet.pdf");
        // The download runs in the background; the "Download Complete" toast marks its end.
        TestUser.await(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()), "the download finishes");
        // Read as ISO-8859-1 so every byte maps to one character, then checked for the "%PDF"
        // header a PDF file starts with.
        assertTrue(new String(java.nio.file.Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        notes.findViewById(R.id.arrow_download_button).performClick();
        // With the file now present, a second tap only shows the app's already-downloaded toast,
        // matched here word for word.
        TestUser.await(() -> "you have alerady downloaded".equals(ShadowToast.getTextOfLatestToast()), "a second tap downloads nothing");
    }

    @Test
    public void videosPlayFromTheServerFromTheDeviceOrAsALink() throws Exception {
        LibrarySystemFilesActivity files = realNumbers();
        tab(files, files.lin_videos, "Finding the HCF");
        TestUser.find(files.recycler_img, "Finding the HCF").performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        // For a system video VideoId holds the file name, and the player is given the full server
        // URL.
        assertEquals("real_numbers_hcf.mp4", player.VideoId);
        assertEquals(View.VISIBLE, player.bvp.getVisibility());
        assertEquals("Playing: " + Constant.EVEL_LIB_SYSTEM_IMAGE_PATH + "1/101/real_numbers_hcf.mp4", shown(player.bvp));

        // a personal video, read under "VideoID", downloaded first and then played from the device
        PersonalListActivity personal = open(PersonalListActivity.class,
                new Intent(home, PersonalListActivity.class).putExtra("FolderID", "9").putExtra("Subject", "My Class Files"), R.id.recycler_view);
        // Opening a sub-folder reloads the same list in place, so the wait is for a row of the
        // sub-folder.
        row(personal, R.id.recycler_view, "Revision").performClick();
        TestUser.await(() -> TestUser.find(personal.findViewById(R.id.recycler_view), "Revision tips") != null, "the sub-folder opens");
        View video = row(personal, R.id.recycler_view, "Revision tips");
        // rel_download saves the personal video into the library folder, where the player later
        // finds it.
        video.findViewById(R.id.rel_download).performClick();
        File saved = new File(Constant.LOCAL_Library_PATH, "revision_tips.mp4");
        TestUser.await(() -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()), "the video is saved");
        assertTrue(saved.exists());
        // Once saved, tapping the video plays the file from the device: VideoId is "6" and the
        // player shows the saved file's absolute path.
        video.performClick();
        VideoViewActivity local = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        assertEquals("6", local.VideoId);
        assertEquals("Playing: " + saved.getAbsolutePath(), shown(local.bvp));

        // links ("L"): a YouTube address to the YouTube player, a file id to the web view
        VideoViewActivity tube = linkPlayer("12", "103", "Triangles on YouTube");
        assertEquals(View.VISIBLE, tube.youtubePlayerView.getVisibility());
        assertEquals(View.GONE, tube.bvp.getVisibility());
        assertEquals("YouTube video: Tr1angl3s_0", shown(tube.youtubePlayerView));
        // This link holds a file id, so it plays in the web view, whose HTML data contains that
        // id.
        VideoViewActivity web = linkPlayer("21", "201", "Balancing equations (online)");
        assertEquals(View.VISIBLE, web.mVideoWeb.getVisibility());
        assertTrue(shadowOf(web.mVideoWeb).getLastLoadDataWithBaseURL().data.contains("id=balancing_equations_online"));
    }

    /** Opens the video tab of a chapter folder as the chapter list does, taps the video and returns its player. */
    private VideoViewActivity linkPlayer(String folderId, String chapterId, String title) throws InterruptedException {
        // Built the way the chapter list builds it; SubjectID is the chapter id's first digit, so
        // "103" gives "1" and "201" gives "2".
        Intent chapter = new Intent(home, LibrarySystemFilesActivity.class).putExtra("FolderID", folderId)
                .putExtra("SubjectID", chapterId.substring(0, 1)).putExtra("ChapterID", chapterId).putExtra("Chapter", title);
        LibrarySystemFilesActivity files = open(LibrarySystemFilesActivity.class, chapter, R.id.recycler_img);
        tab(files, files.lin_videos, title);
        TestUser.find(files.recycler_img, title).performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        // "L" marks a video given as a link rather than as a file.
        assertEquals("L", play.getStringExtra("videoType"));
        return Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
    }

    @Test
    public void personalFoldersOpenWithTheBreadcrumbAndFilesOpenByKind() throws Exception {
        LibrarySubjectActivity library = library();
        row(library, R.id.recycler_view, "My Class Files").performClick();
        PersonalListActivity personal = open(PersonalListActivity.class, shadowOf(library).getNextStartedActivity(), R.id.recycler_view);
        RecyclerView list = personal.findViewById(R.id.recycler_view);
        RecyclerView crumbs = personal.findViewById(R.id.rvBredcumb);
        // The class folder holds three entries, "Homework" and "School calendar" among them.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(TestUser.find(list, "School calendar"));

        row(personal, R.id.recycler_view, "Homework").performClick();
        TestUser.await(() -> TestUser.find(list, "Week 2 homework") != null, "Homework opens");
        // Opening Homework grows the breadcrumb to three entries and moves FilePath to the
        // sub-folder 91.
        assertEquals(3, crumbs.getAdapter().getItemCount());
        assertEquals(uploads + "personal/9/91/", personal.FilePath);

        // A picture file opens a preview dialog; it is dismissed so later dialog checks do not see
        // it.
        row(personal, R.id.recycler_view, "Week 1 homework").performClick();
        assertTrue("the picture is previewed", ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.imageView) != null);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(200, status(uploads + "personal/9/91/homework_week1.png"));

        View doc = row(personal, R.id.recycler_view, "Week 2 homework");
        // The size column is shown in megabytes with two decimals.
        assertEquals("0.06 MB", ((TextView) doc.findViewById(R.id.tv_fileSize)).getText().toString());
        doc.performClick();
        Intent viewer = shadowOf(personal).getNextStartedActivity();
        assertEquals(NotesViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(uploads + "personal/9/91/homework_week2.pdf", viewer.getStringExtra("URL"));
        assertEquals(200, status(viewer.getStringExtra("URL")));
        NotesViewActivity reader = Robolectric.buildActivity(NotesViewActivity.class, viewer).setup().get();
        WebView page = reader.findViewById(R.id.web_notes);
        // The reader loads a page whose URL ends in url= followed by the encoded file URL.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("url=" + android.net.Uri.encode(viewer.getStringExtra("URL"))));

        // an empty folder says so
        row(personal, R.id.recycler_view, "Corrections").performClick();
        // An empty folder shows emptyView with a text instead of rows.
        TestUser.await(() -> personal.emptyView.getVisibility() == View.VISIBLE, "the empty folder opens");
        assertEquals("This folder is empty", personal.tv_empty.getText().toString());

        // the breadcrumb goes back to the class folder; back from there leaves the screen
        TestUser.find(crumbs, "My Class Files").performClick();
        // Tapping the class folder's crumb reloads its listing, drops the breadcrumb back to two
        // entries and resets FilePath to folder 9.
        TestUser.await(() -> TestUser.find(list, "School calendar") != null, "the class folder is listed again");
        assertEquals(2, crumbs.getAdapter().getItemCount());
        assertEquals(uploads + "personal/9/", personal.FilePath);
        // At the class folder, back finishes the screen instead of going up.
        personal.onBackPressed();
        assertTrue(personal.isFinishing());
    }

    @Test
    public void aFolderThatCannotBeListedLeavesNoSpinnerUp() throws Exception {
        LibrarySubjectActivity library = library();
        row(library, R.id.recycler_view, "My Class Files").performClick();
        PersonalListActivity personal = open(PersonalListActivity.class, shadowOf(library).getNextStartedActivity(), R.id.recycler_view);
        // Points Constant.HTTPS at port 1 on the local machine, where no connection succeeds, so
        // the listing fails; finally restores it so the next tests reach the server.
        String server = Constant.HTTPS;
        Constant.HTTPS = "http://127.0.0.1:1/web_services/";
        try {
            row(personal, R.id.recycler_view, "Homework").performClick();
            // The spinner opens as soon as the row is tapped, before the request fails.
            assertTrue(Utils.dialog.isShowing());
            // After the failure the spinner must be hidden or cleared.
            TestUser.await(() -> Utils.dialog == null || !Utils.dialog.isShowing(), "the failed listing hides the spinner");
        } finally {
            Constant.HTTPS = server;
        }
    }

    @Test
    public void aTabWithNothingShowsTheServersMessage() throws Exception {
        // Electricity, folder 22 and chapter 203, has no videos on the server.
        Intent electricity = new Intent(home, LibrarySystemFilesActivity.class).putExtra("FolderID", "22")
                .putExtra("SubjectID", "2").putExtra("ChapterID", "203").putExtra("Chapter", "Electricity");
        LibrarySystemFilesActivity files = open(LibrarySystemFilesActivity.class, electricity, R.id.recycler_img);
        files.lin_videos.performClick();
        // An empty tab shows the server's message in tv_empty and hides the list.
        TestUser.await(() -> files.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, "the empty view shows");
        assertEquals("No videos in this chapter yet", files.tv_empty.getText().toString());
        assertEquals(View.GONE, files.recycler_img.getVisibility());
    }

    @Test
    public void fileSizesAreShownInMegabytesAndAnEmptySizeAsNothing() {
        // The expected text equals 1536.9 divided by 1024, about 1.5009, with two decimals; an
        // empty size gives an empty string.
        assertEquals("1.50 MB", PersonalListAdapter.formatFileSize("1536.9"));
        assertEquals("", PersonalListAdapter.formatFileSize(""));
    }
}
