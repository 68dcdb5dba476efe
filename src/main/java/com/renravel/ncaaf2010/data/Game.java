/*
 * Serializable holder for one team's game, seen from that team's side. ScoresDao.getGame fills the
 * score, the home and win flags and the opponent fields relative to the team key it was asked
 * about. The opponent's rank is set afterwards by FavoritesManager.loadLatestGame.
 */
package com.renravel.ncaaf2010.data;

import java.io.Serializable;

public class Game implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ScoresDao maps "pre-event" and "post-event" directly; any other status string becomes
	 * MID_EVENT.
	 */
	public enum EventStatus {
		MID_EVENT,
		POST_EVENT,
		PRE_EVENT;
	}
	private String startDay;
	private String startTime;
	private EventStatus status;
	/**
	 * Written as own score, then opponent score; for example, home 21 and away 14 gives "21-14"
	 * for the home team and "14-21" for the away team.
	 */
	private String score;
	private String opposingTeamAbbrev;
	private String opposingTeamKey;
	/**
	 * True only when this team's score is strictly higher; a tie leaves it false.
	 */
	private boolean win;
	private boolean home;
	private String quarter;
	private String timeRemaining;
	/**
	 * Stays 0 when never set, for example when the opposing team cannot be found by key.
	 */
	private int opposingTeamRank;


	public String getStartDay() {
		return startDay;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public EventStatus getStatus() {
		return status;
	}
	public void setStatus(EventStatus status) {
		this.status = status;
	}
	public String getOpposingTeamAbbrev() {
		return opposingTeamAbbrev;
	}
	public void setOpposingTeamAbbrev(String opposingTeamAbbrev) {
		this.opposingTeamAbbrev = opposingTeamAbbrev;
	}
	public void setHome(boolean home) {
		this.home = home;
	}
	public boolean isHome() {
		return home;
	}
	public void setQuarter(String quarter) {
		this.quarter = quarter;
	}
	public String getQuarter() {
		return quarter;
	}
	public void setTimeRemaining(String timeRemaining) {
		this.timeRemaining = timeRemaining;
	}
	public String getTimeRemaining() {
		return timeRemaining;
	}
	public void setOpposingTeamRank(int opposingTeamRank) {
		this.opposingTeamRank = opposingTeamRank;
	}
	public int getOpposingTeamRank() {
		return opposingTeamRank;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setWin(boolean win) {
		this.win = win;
	}
	public boolean isWin() {
		return win;
	}
	public void setOpposingTeamKey(String opposingTeamKey) {
		this.opposingTeamKey = opposingTeamKey;
	}
	public String getOpposingTeamKey() {
		return opposingTeamKey;
	}

}
