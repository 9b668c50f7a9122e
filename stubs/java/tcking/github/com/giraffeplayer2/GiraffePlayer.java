// Stand-in for GiraffePlayer2's tcking.github.com.giraffeplayer2.GiraffePlayer (not on Maven Central): the player behind a VideoView; plays nothing, only marks the source as started.
package tcking.github.com.giraffeplayer2;

public class GiraffePlayer {

    private final VideoView videoView;
    boolean playing;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public void start() {
        playing = true;
        videoView.showState();
    }
}
