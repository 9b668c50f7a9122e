// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.VideoView (not on Maven Central): a view that shows the video source it was given instead of playing it.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoView extends FrameLayout {

    private final TextView label;
    private final GiraffePlayer player = new GiraffePlayer(this);
    private String videoPath;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 16, 16, 16);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VideoView setVideoPath(String path) {
        videoPath = path;
        player.playing = false;
        showState();
        return this;
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    /**
     * The label is this stub's only output, with no video surface or controller, so even an
     * unreadable path reads "Playing: " after start().
     */
    void showState() {
        if (videoPath == null) {
            label.setText("");
        } else {
            label.setText((player.playing ? "Playing: " : "Video: ") + videoPath);
        }
    }
}
