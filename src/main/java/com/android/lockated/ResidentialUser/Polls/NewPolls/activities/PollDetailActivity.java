/*
 * Shows a read-only summary of one poll handed over in the launching Intent: every question with
 * its options, then the poll's status, subject, creation date, question count and time left until
 * it ends. Three boolean extras steer what is drawn. publishResults picks option layouts that show
 * each option's vote share, hasVote reveals the response-submitted label, and isExpired swaps the
 * countdown for an expired label. All work happens once in onCreate and nothing is refreshed
 * later, so the countdown shows the time left at the moment the screen opened.
 */
package com.android.lockated.ResidentialUser.Polls.NewPolls.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lockated.android.R;

import app.poll.model.Poll;
import app.poll.model.PollOption;
import app.poll.model.PollQuestion;
import app.ui.misc.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PollDetailActivity extends AppCompatActivity {

	/**
	 * The display flags are read from the Intent in onCreate. Each stays false when its extra is
	 * absent, because the field's current value is passed as the default.
	 */
	public boolean publishResults = false;
	public boolean hasVote = false;
	public boolean isExpired = false;

	/**
	 * Parcel taken from the "poll" extra. It stays null if the Intent has no extras or lacks that
	 * key.
	 */
	public Poll poll;

	public TextView responseSubmittedView;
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
		setContentView(R.layout.activity_poll_detail);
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

		// getExtras() is null when the launcher added no extras at all. In that case the poll
		// stays null and all three flags keep their false defaults.
		if (intent.getExtras() != null) {
			poll = intent.getParcelableExtra("poll");
			publishResults = intent.getBooleanExtra("bPublishResultsFinal", publishResults);
			hasVote = intent.getBooleanExtra("hasVoteFinal", hasVote);
			isExpired = intent.getBooleanExtra("isExpiredFinal", isExpired);
		}

		responseSubmittedView = (TextView) findViewById(R.id.tvResponseSubmitted);
		statusView = (TextView) findViewById(R.id.tvStatus);
		subjectView = (TextView) findViewById(R.id.tvSubject);
		createdOnView = (TextView) findViewById(R.id.tvCreatedOn);
		totalQuestionsView = (TextView) findViewById(R.id.tvTotalQuestions);
		expiresInLabelView = (TextView) findViewById(R.id.tvExpiresInLabel);
		expiresInView = (TextView) findViewById(R.id.tvExpiresIn);
		responsePublishedView = (TextView) findViewById(R.id.tvResponsePublished);
		questionAnswerHolder = (LinearLayout) findViewById(R.id.llQuestionAnswerHolder);

		// Builds the body in list order. Each question row is added to questionAnswerHolder
		// directly followed by its option rows, so the vertical holder shows options under their
		// own question.
		if (poll != null) {
			List<PollQuestion> questionList = poll.questions;
			if (questionList != null) {
				for (PollQuestion question : questionList) {
					boolean questionMandatory = question.mandatory;
					String questionName = question.name;
					LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.tv_new_polls_question, null);
					TextView tvQuestion = (TextView) ll.findViewById(R.id.tvPollQuestion);
					TextView tvMandatory = (TextView) ll.findViewById(R.id.tvMandatory);
					tvQuestion.setText(questionName);
					// GONE rather than INVISIBLE, so optional questions reserve no space for the
					// marker.
					if (questionMandatory)
						tvMandatory.setVisibility(View.VISIBLE);
					else
						tvMandatory.setVisibility(View.GONE);
					questionAnswerHolder.addView(ll);
					List<PollOption> optionList = question.options;
					if (optionList != null) {
						for (PollOption option : optionList) {
							String optionName = option.name;
							Integer voteShare = option.voteShare;
							// Vote share rendered as a label, for example 45 becomes "45%". It is
							// built for every option, though only the published layouts show it.
							String progress = voteShare + "%";
							boolean optionVoted = option.hasVoted;
							// Four option layouts are chosen by two things: whether results are
							// published, and whether this user picked the option. Only the
							// published layouts carry a ProgressBar, whose progress is set
							// straight to the share value.
							if (publishResults) {
								if (optionVoted) {
									ConstraintLayout cl = (ConstraintLayout) getLayoutInflater().inflate(R.layout.tv_new_poll_published_selected_answer, null);
									ProgressBar pBar = (ProgressBar) cl.findViewById(R.id.pBar);
									TextView tvOption = (TextView) cl.findViewById(R.id.tvOption);
									TextView tvProgress = (TextView) cl.findViewById(R.id.tvProgress);
									pBar.setProgress(voteShare);
									tvOption.setText(optionName);
									tvProgress.setText(progress);
									questionAnswerHolder.addView(cl);
								} else {
									ConstraintLayout cl = (ConstraintLayout) getLayoutInflater().inflate(R.layout.tv_new_poll_published_unselected_answer, null);
									ProgressBar pBar = (ProgressBar) cl.findViewById(R.id.pBar);
									TextView tvOption = (TextView) cl.findViewById(R.id.tvOption);
									TextView tvProgress = (TextView) cl.findViewById(R.id.tvProgress);
									pBar.setProgress(voteShare);
									tvOption.setText(optionName);
									tvProgress.setText(progress);
									questionAnswerHolder.addView(cl);
								}
							} else {
								// Without published results only the option text appears, and the
								// selected or unselected layout still marks which option the user
								// chose.
								if (optionVoted) {
									ConstraintLayout cl = (ConstraintLayout) getLayoutInflater().inflate(R.layout.tv_new_poll_unpublished_selected_answer, null);
									TextView tvOption = (TextView) cl.findViewById(R.id.tvOption);
									tvOption.setText(optionName);
									questionAnswerHolder.addView(cl);
								} else {
									ConstraintLayout cl = (ConstraintLayout) getLayoutInflater().inflate(R.layout.tv_new_poll_unpublished_unselected_answer, null);
									TextView tvOption = (TextView) cl.findViewById(R.id.tvOption);
									tvOption.setText(optionName);
									questionAnswerHolder.addView(cl);
								}
							}
						}
					}
				}
			}
		}

		String status = poll.status;
		statusView.setText(status);

		if (hasVote)
			responseSubmittedView.setVisibility(View.VISIBLE);
		else
			responseSubmittedView.setVisibility(View.GONE);

		// INVISIBLE keeps the label's space, so the header does not shift between published and
		// unpublished polls.
		if (publishResults)
			responsePublishedView.setVisibility(View.VISIBLE);
		else
			responsePublishedView.setVisibility(View.INVISIBLE);

		String subject = poll.subject;
		subjectView.setText(subject);

		String createdAt = poll.createdAt;
		String createDate = AppUtils.formatIsoTimestampToSlash(createdAt);
		createdOnView.setText(createDate);

		// Counts every question in the list, including one drawn with no option rows.
		String totalQuestions = String.valueOf(poll.questions.size());
		totalQuestionsView.setText(totalQuestions);

		// calcualte the diff current date and end date

		String endTime = poll.end;

		// The end time must match this pattern, including the milliseconds and a numeric zone
		// offset. Anything else raises ParseException, which leaves the countdown blank.
		String format = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		String time = "";

		try {
			Date endDate = dateFormat.parse(endTime);
			Date currentDate = new Date();

			// Milliseconds from now until the end, split by division and remainder into days,
			// hours and minutes. For example, 90,061,000 ms gives 1 day (86,400,000), then
			// 3,661,000 left gives 1 hour, then 61,000 left gives 1 minute, shown as
			// "1day:1hrs:1min". An end time in the past gives zero or negative parts, since long
			// division truncates toward zero.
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

			// The singular "day" is used only for exactly one day; 0 and 2 both read "days".
			if (day == 1)
				time = String.valueOf(day) + "day:" + String.valueOf(hour) + "hrs:" + String.valueOf(minutes) + "min";
			else
				time = String.valueOf(day) + "days:" + String.valueOf(hour) + "hrs:" + String.valueOf(minutes) + "min";

		} catch (ParseException e) {
			e.printStackTrace();
			time = "";
		}

		expiresInView.setText(time);
		// isExpired comes from the caller, not from the computed diff. When it is set, the
		// countdown is hidden and the label alone reads Expired.
		if (isExpired) {
			expiresInView.setVisibility(View.GONE);
			expiresInLabelView.setText("Expired");
		} else {
			expiresInLabelView.setText("Expires in");
			expiresInView.setVisibility(View.VISIBLE);
		}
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
}
