/*
 * Plain holder that OnBoardingPagerAdapter reads; imageRes is a drawable resource id.
 */
package econnect.app.core.common.onboarding;

/**
 * One onboarding page: its image, title and description.
 */
public class OnBoardingPage {
    public int imageRes;
    public String title;
    public String description;
}
