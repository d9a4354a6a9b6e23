/*
 * Loads the display configuration of one study from a JSON raw resource named after the study's
 * code, and holds it as a bean that Gson fills. The create method finds and opens the resource,
 * hands the reader to Gson, then sets the type from its argument. The getters expose the parsed
 * fields and the two line-item lists.
 */
package edu.stanford.scgpm.phd.model;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

@Keep
public class StudySelectionInfo {

  private StudyType type;
  private String name;
  private String entity;
  private String concept;
  private String thumb;
  private String desc;
  private String video;

  private List<LineItem> todo;

  private List <LineItem> legit;

  @Keep
  public static class LineItem {
    private String icon;
    private String text;


    public String getIcon() {
      return icon;
    }

    public String getText() {
      return text;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setText(String text) {
      this.text = text;
    }
  }


  public StudySelectionInfo() {
    todo = new ArrayList<>();
    legit = new ArrayList<>();
  }

  public static StudySelectionInfo create(Context context, StudyType studyType) {
    Resources resources = context.getResources();
    // For a code such as gxezl this looks up study_gxezl_config; if no such raw resource exists
    // the id is 0 and opening it throws.
    final int resid = resources.getIdentifier("study_" + studyType.getCode() + "_config", "raw", context.getPackageName());
    BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(resid)));

    try {
      final Gson gson = new Gson();
      final StudySelectionInfo info = gson.fromJson(reader, StudySelectionInfo .class);
      // The type comes from the argument, which replaces anything Gson read for it.
      info.setType(studyType);
      return info;
    } finally {
      try {
        reader.close();
      } catch (IOException ignored) {
        // Nothing useful can be done if closing the resource fails.
      }
    }
  }

  public StudyType getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public String getEntity() {
    return entity;
  }

  public String getConcept() {
    return concept;
  }

  public String getThumb() {
    return thumb;
  }

  public List<LineItem> getToDo() {
    return todo;
  }

  public String getDesc() {
    // When desc is missing or empty, concept is shown in its place.
    if ( desc == null || desc.isEmpty()) {
      return concept;
    }
    return desc;
  }

  public List <LineItem> getLegit() {
    return legit;
  }

  public String getVideo() {
    return video;
  }

  public void setType(StudyType type) {
    this.type = type;
  }
}
