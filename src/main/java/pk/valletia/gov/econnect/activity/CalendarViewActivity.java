/*
 * Shows a month calendar of the meetings passed in through the launching Intent, and opens meeting
 * details from it. onCreate binds the layout and presenter and wires the calendar listeners. It
 * then reads the "meetings" extra and groups those Meetings by due date into one EventDay per day.
 * Tapping a day with one meeting opens MeetingDetailActivity directly, while a day with several
 * shows a bottom sheet whose rows open the same screen. Every detail screen is started with
 * request code 1000, and an OK result from it closes this activity with OK as well.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import app.ui.adapter.MeetingListAdapter;
import app.databinding.CalendarBinding;
import app.meeting.SimpleResponsePresenter;
import app.helpers.AppUtils;
import app.helpers.RecyclerItemClickListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class CalendarViewActivity extends EMeetingActivity implements View.OnClickListener, SimpleResponsePresenter.MessageListener
{
	
	public CalendarBinding binding;
	public SimpleResponsePresenter  presenter;
	public MeetingListAdapter meetingAdapter;
	public Context activityContext;
	/**
	 * Holds the bottom sheet on screen, so a new sheet can dismiss it first and a row tap can
	 * close it after opening details.
	 */
	public BottomSheetDialog meetingDialog = null;
	
	/**
	 * Meetings read from the intent extra; addCalendarEvents casts every element to Meetings, and
	 * a non-Meetings element ends its try block.
	 */
	public ArrayList<Object> meetings;

	public void showMeetingsDialog(final ArrayList<Object> meetings)
	{
		// Only one meeting sheet is kept; an earlier one is dismissed before it is replaced.
		if (meetingDialog != null)
		{
			meetingDialog.dismiss();
		}
		meetingDialog = new BottomSheetDialog(activityContext, 0);
		meetingDialog.setContentView(R.layout.dialog_meeting_list);
		meetingDialog.setCancelable(true);
		
		RecyclerView meetingRecycler = meetingDialog.findViewById(R.id.rv_meetings);
		meetingRecycler.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
		
		// position indexes the list given to this method, which is also the adapter's data, so a
		// tapped row maps to the Meetings object it shows.
		meetingRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener()
		{
			@Override public void onItemClick(View view, int position)
			{
				
				Intent tDetail = new Intent(CalendarViewActivity.this, MeetingDetailActivity.class);
				// Attachments are added only when present; the assignee, the meeting itself and
				// the task id as a string are always sent.
				if (((Meetings)meetings.get(position)).getTaskAttachments() != null)
				{
					tDetail.putExtra("attachments", (Serializable)((Meetings)meetings.get(position)).getTaskAttachments());
				}
				tDetail.putExtra("assignee", (Serializable)((Meetings)meetings.get(position)).getTaskAssignee());
				tDetail.putExtra("meeting", (Meetings) meetings.get(position));
				tDetail.putExtra("task_id", "" + ((Meetings)meetings.get(position)).getTaskId());
				startActivityForResult(tDetail, 1000);
				
				if (meetingDialog != null)
				{
					meetingDialog.dismiss();
				}
			}
		}));
		
		meetingAdapter = new MeetingListAdapter(meetings, CalendarViewActivity.this);
		meetingRecycler.setAdapter(meetingAdapter);
		
		// The sheet is not shown once the activity is finishing, because the dialog needs that
		// activity's window; the cast needs activityContext to be this activity, which onCreate
		// sets.
		if (!((Activity) activityContext).isFinishing())
		{
			if (meetingDialog != null)
			{
				meetingDialog.show();
			}
		}
	}
	
	public void initViews()
	{
		binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_view);
		presenter = new SimpleResponsePresenter(this);
		// Registering this activity lets the presenter's messages reach onMessage as snackbars.
		presenter.listener = this;
		binding.setViewModel(presenter);
		presenter.handleEvent(binding);
	}

	@Override
	public void onMessage(String message)
	{
		AppUtils.showSnackbar(binding.calendarContainer, message);
	}
	
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen from either a day tap or the sheet that returns OK for request 1000 ends
		// this screen and passes OK on to the activity that started it; any other result keeps it
		// open.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1000)
			{
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
	@Override public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.initActivity(savedInstanceState, this);
		// activityContext is set before anything uses it. initViews must run before setupToolbar
		// and setupCalendar, because both use the binding it creates.
		activityContext = this;
		initViews();
		setupToolbar(binding.toolbar, "");
		setupCalendar();
		loadMeetingsFromIntent();
	}
	
	public void loadMeetingsFromIntent()
	{
		if (getIntent() != null)
		{
			// A missing or empty extra leaves the calendar without events.
			meetings = (ArrayList<Object>) getIntent().getSerializableExtra("meetings");
			if (meetings != null && meetings.size() > 0)
			{
				addCalendarEvents();
			}
		}
	}
	
	public void setupCalendar()
	{
		binding.titleText.setText(binding.calendarView.getCurrentTitle());
		
		binding.calendarView.setOnDayClickListener(new OnDayClickListener()
		{
			@Override
			public void onDayClick(EventDay eventDay)
			{
				// names holds one task name per meeting of that day, built in addCalendarEvents,
				// so its size is the day's meeting count: one opens details directly, and three
				// open the sheet.
				if (eventDay.names != null && eventDay.names.size() > 0)
				{
					if (eventDay.names.size() == 1)
					{
						Intent tDetail = new Intent(CalendarViewActivity.this, MeetingDetailActivity.class);
						if (((Meetings) eventDay.meetings.get(0)).getTaskAttachments() != null)
						{
							tDetail.putExtra("attachments", (Serializable) ((Meetings) eventDay.meetings.get(0)).getTaskAttachments());
						}
						tDetail.putExtra("assignee", (Serializable) ((Meetings) eventDay.meetings.get(0)).getTaskAssignee());
						tDetail.putExtra("meeting", (Meetings) eventDay.meetings.get(0));
						tDetail.putExtra("task_id", "" + ((Meetings) eventDay.meetings.get(0)).getTaskId());
						startActivityForResult(tDetail, 1000);
					}
					else
					{
						showMeetingsDialog(eventDay.meetings);
					}
				}
				else
				{
					// A day without events only shows a toast with its date and whether the day is
					// enabled.
					Toast.makeText(CalendarViewActivity.this, eventDay.calendar.getTime().toString() + " " + !eventDay.disabled, Toast.LENGTH_SHORT).show();
				}
			}
		});
		binding.calendarView.setOnCalendarScrolled(new OnCalendarPageChangeListener()
		{
			@Override
			public void onChange(String title, Calendar calendar, int index)
			{
				// Keeps the title in step with the page shown; the first title is set once at the
				// top of this method.
				binding.titleText.setText(title);
			}
		});
	}
	
	public void addCalendarEvents()
	{
		try
		{
			final List<EventDay> events = new ArrayList<>();
			// Keys are the due-date strings as stored on each meeting, and values are that day's
			// meetings in input order. For example, meetings A and B sharing one due date and C on
			// another give two keys, holding [A, B] and [C].
			Map<String, ArrayList<Object>> groupMap = new HashMap<>();
			ArrayList<Object> sendableMeetings = null;
			
			int imgResource = R.drawable.ic_dot;
			// Group the meetings by their due date
			for (int i = 0; i < meetings.size(); i++)
			{
				Meetings meeting = (Meetings) meetings.get(i);
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				
				if (groupMap.containsKey(meeting.getTaskDueDate()))
				{
					sendableMeetings = groupMap.get(meeting.getTaskDueDate());
					sendableMeetings.add(meeting);
					groupMap.put(meeting.getTaskDueDate(), sendableMeetings);
				}
				else
				{
					sendableMeetings = new ArrayList<>();
					sendableMeetings.add(meeting);
					groupMap.put(meeting.getTaskDueDate(), sendableMeetings);
				}
			}
			
			// One calendar event per due date, carrying the task names and the meetings of that day
			Iterator it = groupMap.entrySet().iterator();
			while (it.hasNext())
			{
				Map.Entry pair = (Map.Entry) it.next();
				String date = (String) pair.getKey();
				Calendar cal = Calendar.getInstance();
				
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// Keys are parsed as yyyy-MM-dd. If any one parse fails, the try block ends before
				// setEvents, so no events are shown at all.
				cal.setTime(simpleDateFormat.parse(date));
				
				sendableMeetings = groupMap.get(date);
				final ArrayList<Object> meetingsList = new ArrayList<>();
				if (sendableMeetings != null && sendableMeetings.size() > 0)
				{
					for (int i = 0; i < sendableMeetings.size(); i++)
					{
						// Names are added in the same order as sendableMeetings, so index i in one
						// list matches index i in the other.
						meetingsList.add(((Meetings) sendableMeetings.get(i)).getTaskName());
					}
					events.add(new EventDay(cal, imgResource, meetingsList, sendableMeetings));
				}
				// Each entry is removed through the iterator once used, which leaves groupMap
				// empty after all events are built.
				it.remove();
			}
			
			// All events are set in one call after grouping, so each date carries a single ic_dot
			// event.
			binding.calendarView.setEvents(events);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
