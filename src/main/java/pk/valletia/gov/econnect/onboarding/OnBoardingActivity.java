/*
 * Runs a three-page intro: loadPages() builds the page list from parallel resource arrays, and the
 * pager adapter shows it. A row of dot images, one per adapter page, marks which page is selected.
 * The page-change listener repaints the dots and slides the get-started button in when the user
 * swipes onto the last page and out when they swipe back off it, using currentPosition to remember
 * the previous page. Both the button and the skip text only show a toast.
 */
package pk.valletia.gov.econnect.onboarding;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import econnect.app.core.common.onboarding.OnBoardingPage;

import java.util.ArrayList;

import pk.valletia.gov.econnect.R;

import econnect.app.core.common.onboarding.OnBoardingPagerAdapter;

public class OnBoardingActivity extends AppCompatActivity {

    public ArrayList<OnBoardingPage> pages = new ArrayList<>();
    public OnBoardingPagerAdapter adapter;
    public Button getStartedButton;
    public TextView skipText;
    public LinearLayout dotsContainer;
    public int dotsCount;
    public ImageView[] dots;
    public ViewPager viewPager;
    /**
     * Holds the selected page index plus one, so it is one-based once any page is selected; it
     * starts at 0 because the first page is shown without an onPageSelected call.
     */
    public int currentPosition = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_on_boarding);

        skipText = findViewById(R.id.tv_skip);
        getStartedButton = findViewById(R.id.btn_get_started);
        viewPager = findViewById(R.id.pager_introduction);
        dotsContainer = findViewById(R.id.viewPagerCountDots);

        loadPages();
        adapter = new OnBoardingPagerAdapter(this, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // onPageSelected() indexes dots, which are only built at the end of onCreate, so it must not fire
        // before then. It is registered after setCurrentItem(0), so that first selection does not
        // reach it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first, so only the newly selected one ends up highlighted.
                for (int index = 0; index < dotsCount; index++) {
                    dots[index].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, R.drawable.non_selected_item_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(OnBoardingActivity.this, R.drawable.selected_item_dot));

                // show the button on reaching the last page, hide it when leaving it
                if (position + 1 == dotsCount && currentPosition == dotsCount - 1) {
                    showGetStartedButton();
                } else if (position + 1 == dotsCount - 1 && currentPosition == dotsCount) {
                    hideGetStartedButton();
                }

                // Stored after the checks so they compare against the previous page. With 3 pages,
                // moving from page 1 to page 2 gives position + 1 = 3 and currentPosition = 2, so
                // the button shows. Moving back gives position + 1 = 2 and currentPosition = 3, so
                // it hides. Moves that are not between these two pages, and the initial value 0,
                // match neither branch.
                currentPosition = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(OnBoardingActivity.this, "Redirect to wherever you want", Toast.LENGTH_LONG).show();
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(OnBoardingActivity.this, "Redirect to wherever you want", Toast.LENGTH_LONG).show();
            }
        });

        // The dots are sized from the adapter's count, and dots[0] below needs at least one page.
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // These margins are in pixels, not dp.
            params.setMargins(6, 0, 6, 0);

            dotsContainer.addView(dots[i], params);
        }

        // Marks the first page by hand, since no selection event fires for the initial item.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }

    public void loadPages() {
        int[] headings = {R.string.ob_header1, R.string.ob_header2, R.string.ob_header3};
        int[] descriptions = {R.string.ob_desc1, R.string.ob_desc2, R.string.ob_desc3};
        int[] images = {R.drawable.onboard_page1, R.drawable.onboard_page2, R.drawable.onboard_page3};

        // The loop runs over images.length, so headings and descriptions must have at least as
        // many entries; the three arrays are matched by index.
        for (int i = 0; i < images.length; i++) {
            OnBoardingPage ob = new OnBoardingPage();
            ob.imageRes = images[i];
            ob.title = getResources().getString(headings[i]);
            ob.description = getResources().getString(descriptions[i]);
            pages.add(ob);
        }
    }

    public void hideGetStartedButton() {
        Animation slideDown = AnimationUtils.loadAnimation(OnBoardingActivity.this, R.anim.slide_down_anim);
        getStartedButton.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getStartedButton.clearAnimation();
                // Hidden only when the slide ends, so the button stays visible while it slides
                // away; clearAnimation() drops the finished animation from the view.
                getStartedButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showGetStartedButton() {
        Animation slideUp = AnimationUtils.loadAnimation(OnBoardingActivity.this, R.anim.slide_up_anim);
        getStartedButton.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible when the slide starts, so the button is seen moving in rather than
                // appearing at the end.
                getStartedButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                getStartedButton.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
