package com.evvovio.scorm2004.api.sequencing;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the sequencing log: a process record (type 0) with its code and title, or a message
 * record (type 1) with its level and text. Child records are kept in the order they are added.
 */
public class SequencingLogRecord {

  public static final int TYPE_PROCESS = 0;
  public static final int TYPE_MESSAGE = 1;

  /**
   * A record starts as a process record; addMessage changes the type only after construction.
   */
  private int type = TYPE_PROCESS;
  private int level = 0;
  private String code = null;
  private String title = null;
  private String message = null;
  private SequencingLogRecord parentRecord = null;
  private List<SequencingLogRecord> childRecords = new ArrayList<SequencingLogRecord>();

  /**
   * Creates a root record.
   */
  public SequencingLogRecord() {
  }

  /**
   * Creates a process record and adds it to the children of its parent.
   */
  public SequencingLogRecord(SequencingLogRecord parentRecord) {
    this.parentRecord = parentRecord;
    // A null parent throws NullPointerException. The child is linked before any of its own fields
    // are set.
    parentRecord.childRecords.add(this);
  }

  /**
   * Adds a message record under this record.
   */
  public void addMessage(int level, String message) {
    // This goes through the process constructor, so messages are appended to this record's
    // children in call order and then retyped.
    SequencingLogRecord record = new SequencingLogRecord(this);
    record.type = TYPE_MESSAGE;
    record.level = level;
    record.message = message;
  }

  public int getType() {
    return type;
  }

  public int getLevel() {
    return level;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getMessage() {
    return message;
  }

  public SequencingLogRecord getParentRecord() {
    return parentRecord;
  }

  public List<SequencingLogRecord> getChildRecords() {
    // The live list is returned, so callers can change the tree through it.
    return childRecords;
  }
}
