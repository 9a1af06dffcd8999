/*
 * Lets the user answer a poll handed over in the launching Intent. One input control is built per
 * question from its type string: a radio group, a set of checkboxes or a drop-down. The header
 * shows the same details as the read-only poll screen: status, subject, creation date, question
 * count and time left. Choice handling is given to listener objects that each receive this
 * activity, and a VoteSubmitListener is attached to the submit button. The activity also
 * implements Volley's response and error listeners. Their callbacks dismiss the progress dialog
 * and then either leave the screen or show the error.
 */
package com.android.lockated.ResidentialUser.Polls.NewPolls.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.lockated.android.R;

import app.network.RequestManager;
import app.poll.model.Poll;
import app.poll.model.PollOption;
import app.poll.model.PollQuestion;
import app.polls.vote.CheckOptionListener;
import app.polls.vote.RadioOptionListener;
import app.polls.vote.VoteCallback;
import app.polls.vote.VoteSubmitListener;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import org.json.JSONObject;

public class PollVoteActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

	/**
	 * Read from the "bPublishResultsFinal" extra. Here it only decides whether the
	 * results-published label is visible.
	 */
	public boolean publishResults = false;

	public Poll poll;

	/**
	 * submitter and progressDialog are not assigned in this class. progressDialog must be set
	 * before either Volley callback runs, because both callbacks dismiss it.
	 */
	public RequestManager submitter;
	public ProgressDialog progressDialog;
	public AppPreferences presenter;
	/**
	 * Public and starting as an empty list, so it is reachable through the activity reference that
	 * every listener receives.
	 */
	public List<Integer> selectedOptionIds = new ArrayList<>();

	public TextView submitButton;
	public TextView statusView;
	public TextView subjectView;
	public TextView createdOnView;
	public TextView totalQuestionsView;
	public TextView expiresInLabelView;
	public TextView expiresInView;
	public TextView responsePublishedView;
	public LinearLayout questionAnswerHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poll_vote);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
		getSupportActionBar().setTitle(null);
		TextView mTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
		mTitle.setText("Polls");

		// get intent data
		Intent intent = getIntent();

		// As on the detail screen, a missing extras bundle leaves poll null and publishResults
		// false.
		if (intent.getExtras() != null) {
			poll = intent.getParcelableExtra("poll");
			publishResults = intent.getBooleanExtra("bPublishResultsFinal", publishResults);
		}

		submitButton = (TextView) findViewById(R.id.tvSubmit);
		statusView = (TextView) findViewById(R.id.tvStatus);
		subjectView = (TextView) findViewById(R.id.tvSubject);
		createdOnView = (TextView) findViewById(R.id.tvCreatedOn);
		totalQuestionsView = (TextView) findViewById(R.id.tvTotalQuestions);
		expiresInLabelView = (TextView) findViewById(R.id.tvExpiresInLabel);
		expiresInView = (TextView) findViewById(R.id.tvExpiresIn);
		responsePublishedView = (TextView) findViewById(R.id.tvResponsePublished);
		questionAnswerHolder = (LinearLayout) findViewById(R.id.llQuestionAnswerHolder);

		presenter = new AppPreferences(PollVoteActivity.this);

		if (poll != null) {
			List<PollQuestion> questionList = poll.questions;
			if (questionList != null) {
				for (PollQuestion question : questionList) {
					boolean questionMandatory = question.mandatory;
					String questionName = question.name;
					String type = question.questionType;
					LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.tv_new_polls_question, null);
					TextView tvQuestion = (TextView) ll.findViewById(R.id.tvPollQuestion);
					TextView tvMandatory = (TextView) ll.findViewById(R.id.tvMandatory);
					tvQuestion.setText(questionName);
					if (questionMandatory)
						tvMandatory.setVisibility(View.VISIBLE);
					else
						tvMandatory.setVisibility(View.GONE);
					questionAnswerHolder.addView(ll);
					List<PollOption> optionList = question.options;
					if (optionList != null) {
						// Types are matched after trimming and ignoring case, so " radio button "
						// still matches. An unrecognised type, or a null options list, leaves the
						// question label with no input under it.
						if (type.trim().equalsIgnoreCase("Radio Button")) {
							List<Integer> optionIds = new ArrayList<>();

							// One RadioGroup per question keeps that question's options mutually
							// exclusive while separate questions stay independent.
							RadioGroup radioGroup = new RadioGroup(PollVoteActivity.this);
							radioGroup.setOrientation(LinearLayout.VERTICAL);

							for (PollOption option : optionList) {
								String optionName = option.name;
								RadioButton radioButton = new RadioButton(PollVoteActivity.this);
								radioButton.setText(optionName);
								// Each button's view id is its option id, so the checkedId a
								// RadioGroup reports to its listener is the chosen option id.
								// optionIds collects every id in this group for the listener.
								radioButton.setId(option.optionId);
								radioGroup.addView(radioButton);
								optionIds.add(option.optionId);
							}

							//The LisToTeneR
							radioGroup.setOnCheckedChangeListener(new RadioOptionListener(PollVoteActivity.this, optionIds));

							questionAnswerHolder.addView(radioGroup);
						} else if (type.trim().equalsIgnoreCase("Checkbox")) {

							// Checkboxes go straight into the holder rather than into a group, so
							// any number can be ticked. Each one gets its own listener bound to
							// its PollOption.
							for (PollOption option : optionList) {
								String optionName = option.name;
								CheckBox checkBox = new CheckBox(PollVoteActivity.this);
								checkBox.setText(optionName);

								LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams
										(RelativeLayout.LayoutParams.WRAP_CONTENT,
												RelativeLayout.LayoutParams.WRAP_CONTENT);
								checkBox.setLayoutParams(linearLayoutParams);

								//The LisToTeneR
								checkBox.setOnCheckedChangeListener(new CheckOptionListener(PollVoteActivity.this, option));

								questionAnswerHolder.addView(checkBox);
							}
						} else if (type.trim().equalsIgnoreCase("Drop Down")) {
							// Index 0 holds a placeholder paired with id 0, which keeps the two
							// lists aligned by position. For example, with options A (id 7) and B
							// (id 9), names are [--Select--, A, B] and ids are [0, 7, 9], so
							// position 2 means B with id 9.
							List<String> optionNames = new ArrayList<>();
							optionNames.add("--Select--");

							List<Integer> optionIds = new ArrayList<>();
							optionIds.add(0);

							for (PollOption option : optionList) {
								optionNames.add(option.name);
								optionIds.add(option.optionId);
							}

							NiceSpinner dropDownMenu = new NiceSpinner(PollVoteActivity.this);
							dropDownMenu.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.poll_vote_drop_down_bg, null));
							dropDownMenu.attachDataSource(optionNames);

							// VoteCallback gets the aligned id list, so it can map a selected
							// position back to an option id.
							dropDownMenu.setOnSpinnerItemSelectedListener(new VoteCallback(PollVoteActivity.this, optionIds));

							questionAnswerHolder.addView(dropDownMenu);
						}
					}
				}
			}
		}

		// The header fields from here on follow the same steps as the detail screen.
		String status = poll.status;
		statusView.setText(status);

		if (publishResults)
			responsePublishedView.setVisibility(View.VISIBLE);
		else
			responsePublishedView.setVisibility(View.INVISIBLE);

		String subject = poll.subject;
		subjectView.setText(subject);

		String createdAt = poll.createdAt;
		String createDate = AppUtils.formatIsoTimestampToSlash(createdAt);
		createdOnView.setText(createDate);

		String totalQuestions = String.valueOf(poll.questions.size());
		totalQuestionsView.setText(totalQuestions);

		// calcualte the diff current date and end date

		String endTime = poll.end;

		// A ParseException leaves the countdown empty while the label still reads Expires in.
		String format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		String time = "";

		try {
			Date endDate = dateFormat.parse(endTime);
			Date currentDate = new Date();

			// Same day, hour and minute split as the detail screen. For example, 183,900,000 ms is
			// 2 × 86,400,000 plus 3 × 3,600,000 plus 5 × 60,000, shown as "2days:3hrs:5min".
			long diff = endDate.getTime() - currentDate.getTime();
			long dayMillis = 86400000L;
			long hourmillis = 3600000L;
			long minutemillis = 60000L;
			long secondmillis = 1000L;

			long day = diff / dayMillis;
			long remainingHour = diff % dayMillis;
			long hour = remainingHour / hourmillis;
			long remainingminutes = remainingHour % hourmillis;
			long minutes = remainingminutes / minutemillis;
			long remainingSeconds = remainingminutes % minutemillis;
			long seconds = remainingSeconds / secondmillis;

			if (day == 1)
				time = String.valueOf(day) + "day:" + String.valueOf(hour) + "hrs:" + String.valueOf(minutes) + "min";
			else
				time = String.valueOf(day) + "days:" + String.valueOf(hour) + "hrs:" + String.valueOf(minutes) + "min";

		} catch (ParseException e) {
			e.printStackTrace();
			time = "";
		}

		expiresInView.setText(time);
		// This screen has no expired flag, so the label always reads Expires in and the countdown
		// is always visible, even when the diff is negative.
		expiresInLabelView.setText("Expires in");
		expiresInView.setVisibility(View.VISIBLE);

		// Submission is handed to VoteSubmitListener, which receives this activity.
		submitButton.setOnClickListener(new VoteSubmitListener(PollVoteActivity.this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shared exit path after a successful submit. It dismisses the progress dialog first, then
	 * leaves through back navigation so the previous screen is shown again.
	 */
	public void closeAfterSubmit() {
		progressDialog.dismiss();
		onBackPressed();
	}

	// Vote submission failed
	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is dismissed before the error is shown so it does not cover it. The activity
		// stays open, so the user's current selections remain and can be submitted again.
		progressDialog.dismiss();
		AppUtils.showRequestError(PollVoteActivity.this, error);
	}

	// Vote submission succeeded
	@Override
	public void onResponse(Object response) {
		// Any successful response closes the screen, whatever its content.
		JSONObject responseObject = (JSONObject) response;
		closeAfterSubmit();
	}
}
