/*
 * Feeds a ViewPager from a list of OnBoardingPage items. Each page view is inflated when the pager
 * asks for it and removed when the pager drops it. The view itself serves as the page's key.
 */
package econnect.app.core.common.onboarding;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pk.valletia.gov.econnect.R;

/**
 * Shows one onboarding page per item: its image, title and description.
 */
public class OnBoardingPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<OnBoardingPage> pages;

    public OnBoardingPagerAdapter(Activity activity, ArrayList<OnBoardingPage> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // The pages list must not be null; an empty list shows no pages.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the pager requires the view to be added explicitly, which
        // happens below.
        View page = LayoutInflater.from(activity).inflate(R.layout.onboarding_page, container, false);
        OnBoardingPage item = pages.get(position);
        ((ImageView) page.findViewById(R.id.iv_page_image)).setImageResource(item.imageRes);
        ((TextView) page.findViewById(R.id.tv_page_title)).setText(item.title);
        ((TextView) page.findViewById(R.id.tv_page_description)).setText(item.description);
        // The adapter must add the page to the container itself; the pager does not.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not recycled, so each return to a page inflates it again.
        container.removeView((View) object);
    }
}
