/*
 * Mutable holder for one learner's audio level, language, delivery speed and captioning setting,
 * read and written through plain getters and setters.
 */
package com.evvovio.scorm2004.api.learner;

public class LearnerPreferences {
	private float audioLevel;
	private String language;
	private float deliverySpeed;
	private short audioCaptioning;
	
	/**
	 * Starts every numeric setting at zero and the language at null until a setter supplies a
	 * value.
	 */
	public LearnerPreferences() {
		this.audioLevel = 0.0f;
		this.language = null;
		this.deliverySpeed = 0.0f;
		this.audioCaptioning = 0;
	}
	
	public short getAudioCaptioning() {
		return audioCaptioning;
	}
	public void setAudioCaptioning(short audioCaptioning) {
		this.audioCaptioning = audioCaptioning;
	}
	public float getAudioLevel() {
		return audioLevel;
	}
	public void setAudioLevel(float audioLevel) {
		this.audioLevel = audioLevel;
	}
	public float getDeliverySpeed() {
		return deliverySpeed;
	}
	public void setDeliverySpeed(float deliverySpeed) {
		this.deliverySpeed = deliverySpeed;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
}
