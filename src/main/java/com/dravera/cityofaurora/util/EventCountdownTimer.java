package com.dravera.cityofaurora.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.dravera.cityofaurora.activities.interfaces.ICountDownTimer;

/**
 * Counts down to a date and reports days, hours and minutes left to an {@link ICountDownTimer}.
 */
public class EventCountdownTimer extends CountDownTimer {

	private static final long MILLIS_PER_MINUTE = 60 * 1000L;

	private ICountDownTimer mListener;

	private EventCountdownTimer(long millisInFuture, ICountDownTimer listener) {
		super(millisInFuture, 1000L);
		mListener = listener;
	}

	/**
	 * @param date The date to count down to, in seconds since 1970.
	 */
	public static EventCountdownTimer getEventCountdownTimer(Context context, long date, ICountDownTimer listener) {
		return new EventCountdownTimer(date * 1000L - System.currentTimeMillis(), listener);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long minutes = millisUntilFinished / MILLIS_PER_MINUTE;
		String[] timerText = new String[] { String.valueOf(minutes / (24 * 60)),
				String.valueOf(minutes / 60 % 24), String.valueOf(minutes % 60) };
		mListener.onCountdownTick(timerText, millisUntilFinished);
	}

	@Override
	public void onFinish() {
		mListener.onCountdownFinish();
	}
}
