package com.evvovio.scorm2004.api.activity;

import java.util.List;

/**
 * Presentation Model (aka Manifest Presentation).
 */
public interface PresentationModel {
	/** Control modes that are hidden. */
	List<String> getHideLMSUI();

}
