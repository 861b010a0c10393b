/*
 * Turns a layout resource id and its inflated root view into the matching data-binding object for
 * the fifteen layouts listed here. A lookup table built in the static block converts each resource
 * id into a small internal id. getDataBinder uses that id to pick a switch case, checks the root
 * view's tag against the one expected string for that layout, and builds the binding class tied to
 * it. Layouts missing from the table produce null. collectDependencies supplies one extra mapper
 * so that layouts handled elsewhere can still be resolved.
 */
package pk.valletia.gov.econnect;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import app.databinding.AddTaskBinding;
import app.databinding.CalendarBinding2;
import app.databinding.CalendarScreenBinding;
import app.databinding.DrawerMainBinding;
import app.databinding.EmailFormBinding;
import app.databinding.LoaderBottomBinding;
import app.databinding.MeetingDetailFormBinding;
import app.databinding.MeetingFormBinding;
import app.databinding.MeetingListBinding;
import app.databinding.NavDrawerHomeBinding;
import app.databinding.PitbDashboardBinding;
import app.databinding.PasswordChangeBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.RecyclerScreenBinding;
import app.databinding.SignInFormBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static and is filled once when the class loads, so every instance shares the same
 * table and needs no setup before getDataBinder is called.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 on purpose: SparseIntArray.get returns 0 for a key it does not hold,
   * so 0 has to stay free to mean "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYADDMEETINGMODERATOR = 1;

  private static final int LAYOUT_ACTIVITYADDTASK = 2;

  private static final int LAYOUT_ACTIVITYCALENDARVIEW = 3;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMEETINGDETAIL = 6;

  private static final int LAYOUT_ACTIVITYMEETINGLIST = 7;

  private static final int LAYOUT_ACTIVITYMODERATOR = 8;

  private static final int LAYOUT_ACTIVITYMODERATORMEETINGLIST = 9;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYSLIDINGHOME = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_FRAGMENTCALENDAR = 13;

  private static final int LAYOUT_FRAGMENTMODERATORDASHBOARD = 14;

  private static final int LAYOUT_FRAGMENTNEWDASHBOARD = 15;

  // Maps layout resource ids to the internal binding ids used below
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    // Each put links one generated R.layout id to its internal constant. A new layout needs an
    // entry here and a matching case in getDataBinder, or lookups for it return null.
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_add_meeting_moderator, LAYOUT_ACTIVITYADDMEETINGMODERATOR);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_add_task, LAYOUT_ACTIVITYADDTASK);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_calendar_view, LAYOUT_ACTIVITYCALENDARVIEW);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_meeting_detail, LAYOUT_ACTIVITYMEETINGDETAIL);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_meeting_list, LAYOUT_ACTIVITYMEETINGLIST);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_moderator, LAYOUT_ACTIVITYMODERATOR);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_moderator_meeting_list, LAYOUT_ACTIVITYMODERATORMEETINGLIST);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_sliding_home, LAYOUT_ACTIVITYSLIDINGHOME);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.fragment_moderator_dashboard, LAYOUT_FRAGMENTMODERATORDASHBOARD);
    layoutIds.put(pk.valletia.gov.econnect.R.layout.fragment_new_dashboard, LAYOUT_FRAGMENTNEWDASHBOARD);
  }

  /**
   * Looks the layout up, requires a tag on the root view, and returns a new binding built from the
   * component and view. Example: the activity_login resource id maps to 5, the tag must equal
   * "layout/activity_login_0", and a SignInFormBinding is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any resource id not put in the static block, so the whole tag check is skipped
    // and the method falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so untagged views from other layouts
      // pass through without an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag value for a known layout throws
      // IllegalArgumentException that quotes the received tag, and never falls back to null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMEETINGMODERATOR: {
          // The constant is written first in the equals call, so a tag that is not a String simply
          // fails the comparison and reaches the throw below.
          if("layout/activity_add_meeting_moderator_0".equals(tag)) {
            return new MeetingFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_meeting_moderator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDTASK: {
          if("layout/activity_add_task_0".equals(tag)) {
            return new AddTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDARVIEW: {
          if("layout/activity_calendar_view_0".equals(tag)) {
            return new CalendarScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if("layout/activity_forgot_password_0".equals(tag)) {
            return new EmailFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new SignInFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEETINGDETAIL: {
          if("layout/activity_meeting_detail_0".equals(tag)) {
            return new MeetingDetailFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEETINGLIST: {
          if("layout/activity_meeting_list_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODERATOR: {
          if("layout/activity_moderator_0".equals(tag)) {
            return new DrawerMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_moderator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODERATORMEETINGLIST: {
          if("layout/activity_moderator_meeting_list_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_moderator_meeting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if("layout/activity_reset_password_0".equals(tag)) {
            return new PasswordChangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLIDINGHOME: {
          if("layout/activity_sliding_home_0".equals(tag)) {
            return new NavDrawerHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sliding_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new LoaderBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if("layout/fragment_calendar_0".equals(tag)) {
            return new CalendarBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMODERATORDASHBOARD: {
          if("layout/fragment_moderator_dashboard_0".equals(tag)) {
            return new MeetingListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_moderator_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWDASHBOARD: {
          if("layout/fragment_new_dashboard_0".equals(tag)) {
            return new PitbDashboardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_dashboard is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper.
    return null;
  }

  /**
   * Multi-view variant: a null or empty array returns null at once, and only the first view's tag
   * is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag throws, just like the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check it returns null for every layout id, including the ones in the table.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list always holds exactly this one mapper from the data binding base adapters library,
    // so lookups it can answer are not lost.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
