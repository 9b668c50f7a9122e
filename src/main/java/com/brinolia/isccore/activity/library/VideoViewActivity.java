package com.brinolia.isccore.activity.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Plays a library video. "Type" is "System" (a chapter video: VideoId, SubjectID, ChapterID) or
 * "personal" (a class file: VideoID, Path). A "videoType" of "L" is a link: a YouTube video goes
 * to the YouTube player, any other link to the WebView. Other videos are files, played from the
 * downloaded copy when there is one, else from the server.
 */
public class VideoViewActivity extends BaseActivity {

    @BindView(R.id.bvp)
    VideoView bvp;
    @BindView(R.id.mVideoWeb)
    WebView mVideoWeb;
    @BindView(R.id.rel_main)
    RelativeLayout relMain;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtubePlayerView;

    private static final String TAG = "VideoViewActivity";
    private static final Pattern YOUTUBE_LINK = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/)([A-Za-z0-9_-]{11})");
    private static final Pattern YOUTUBE_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    public String Type = "", VideoId = "", FileNAME = "", videoType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_library);
        ButterKnife.bind(this);

        Type = extra("Type");
        // The chapter list sends "VideoId" (the file name), the personal list "VideoID" (the file id).
        VideoId = TextUtils.isEmpty(extra("VideoId")) ? extra("VideoID") : extra("VideoId");
        FileNAME = extra("FILENAME");
        videoType = extra("videoType");
        Utils.Log(TAG, Type + " video " + VideoId + ": " + FileNAME + " (" + videoType + ")");

        mBack.setOnClickListener(view -> onBackPressed());

        if (videoType.equalsIgnoreCase("L")) {
            String youTubeId = youTubeId(FileNAME);
            if (youTubeId != null) {
                playYouTube(youTubeId);
            } else {
                playWeb(FileNAME);
            }
        } else {
            String url = Type.equalsIgnoreCase("personal") ? extra("Path") + FileNAME
                    : Constant.EVEL_LIB_SYSTEM_IMAGE_PATH + extra("SubjectID") + "/" + extra("ChapterID") + "/" + FileNAME;
            // The download buttons save a file under the last part of its address.
            File local = new File(Constant.LOCAL_Library_PATH, url.substring(url.lastIndexOf('/') + 1));
            show(bvp);
            bvp.setVideoPath(local.exists() ? local.getAbsolutePath() : url).getPlayer().start();
        }
    }

    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /** The video id of a YouTube address or of a bare 11-character id, else null. */
    static String youTubeId(String link) {
        Matcher m = YOUTUBE_LINK.matcher(link);
        if (m.find()) {
            return m.group(1);
        }
        return YOUTUBE_ID.matcher(link).matches() ? link : null;
    }

    private void playYouTube(String id) {
        show(youtubePlayerView);
        youtubePlayerView.initialize(player -> player.loadVideo(id, 0f), true);
    }

    /** A web address opens as it is; a bare file id is a Google Drive file shown in a video tag. */
    private void playWeb(String link) {
        show(mVideoWeb);
        WebSettings settings = mVideoWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mVideoWeb.setWebViewClient(new WebViewClient());
        if (link.startsWith("http://") || link.startsWith("https://")) {
            mVideoWeb.loadUrl(link);
        } else {
            String html = "<html><body style=\"margin:0;background:#000\">"
                    + "<video style=\"width: 100%; height: auto;\" controls=\"controls\" autoplay=\"autoplay\">"
                    + "<source src=\"https://drive.google.com/uc?export=download&id=" + link + "\" type='video/webm' />"
                    + "</video></body></html>";
            mVideoWeb.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    /** Leaves only the given player visible. */
    private void show(View player) {
        bvp.setVisibility(player == bvp ? View.VISIBLE : View.GONE);
        mVideoWeb.setVisibility(player == mVideoWeb ? View.VISIBLE : View.GONE);
        youtubePlayerView.setVisibility(player == youtubePlayerView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        youtubePlayerView.release();
        mVideoWeb.destroy();
        super.onDestroy();
    }
}
