package com.dravera.cityofaurora.activities.interfaces;

import com.dravera.cityofaurora.util.EventCountdownTimer;

/**
 * Receives the ticks and the end of an {@link EventCountdownTimer}.
 */
public interface ICountDownTimer {

	/**
	 * @param timerText Days, hours and minutes left, as decimal strings.
	 */
	void onCountdownTick(String[] timerText, long millisUntilFinished);

	void onCountdownFinish();

	EventCountdownTimer getCountdownTimer(long countdown_date);
}
