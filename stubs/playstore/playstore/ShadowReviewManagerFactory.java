// Stand-in for the Google Play Store, a host these machines lack, at the point where the served in-app
// review client (com.google.android.play:review) reaches it: a Robolectric shadow of ReviewManagerFactory
// that hands out the served package's own FakeReviewManager, and notes each review flow it shows.
package playstore;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {

    /** The activities a review flow was shown over, in order. */
    public static final List<Activity> shown = new CopyOnWriteArrayList<>();

    @Implementation
    protected static ReviewManager create(Context context) {
        return new FakeReviewManager(context) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return super.launchReviewFlow(activity, reviewInfo).addOnSuccessListener(done -> shown.add(activity));
            }
        };
    }

    @Resetter
    public static void reset() {
        shown.clear();
    }
}
