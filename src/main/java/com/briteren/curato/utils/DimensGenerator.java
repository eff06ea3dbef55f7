/*
 * Reads the base values/dimens.xml and writes scaled copies into screen-width resource folders,
 * run through main. generateScaledDimens reads the source line by line. Each line containing a
 * closing dimen tag has its number rescaled from the 360 design width to several target widths,
 * and every other line is copied verbatim to all outputs, so names and structure match the source.
 * The accumulated texts then go to writeFileContent, which creates folders as needed and replaces
 * each target file. All paths are relative to the working directory, so it must be run from the
 * folder that holds the curato module.
 */
package com.briteren.curato.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 屏幕尺寸适配
 */

public class DimensGenerator {

  /**
   * Reference width that source values are designed for. Each output scales by targetWidth /
   * designWidth, so the 360 output keeps values apart from the two-decimal truncation.
   */
  private static final float designWidth = 360;

  public static void generateScaledDimens() {
    File filepath = new File("./curato/src/main/res/values/dimens.xml");
    // There is one builder per output variant. layout7, layout8, layout9 and layout11 reuse the
    // 240, 320, 420 and 560 values for the portrait folders.
    StringBuilder layout1 = new StringBuilder();

    StringBuilder layout5 = new StringBuilder();

    StringBuilder layout7 = new StringBuilder();

    StringBuilder layout9 = new StringBuilder();

    StringBuilder layout11 = new StringBuilder();
    StringBuilder layout2 = new StringBuilder();
    StringBuilder layout3 = new StringBuilder();
    StringBuilder layout4 = new StringBuilder();
    StringBuilder layout6 = new StringBuilder();
    StringBuilder layout8 = new StringBuilder();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(filepath));
      String content;
      while ((content = reader.readLine()) != null) {
        if (content.contains("</dimen>")) {
          // The slicing assumes the whole element sits on one line with a two-character unit just
          // before the closing tag. For element text 10dp, the prefix runs through the opening
          // tag's closing bracket, the number is 10, and the suffix is dp plus the closing tag.
          String prefix = content.substring(0, content.indexOf(">") + 1);
          String suffix = content.substring(content.lastIndexOf("<") - 2);
          // Float.valueOf throws NumberFormatException for text that is not a number, and that is
          // not an IOException, so the catch below does not handle it.
          float baseValue = Float.valueOf(content.substring(content.indexOf(">") + 1, content.indexOf("</dimen>") - 2));

          layout1.append(prefix);
          // 按目标宽度缩放，截断保留两位小数
          float base240 = (int) (baseValue * 240 / designWidth * 100) / 100f;
          layout1.append(base240);
          layout1.append(suffix);
          layout1.append("\n");

          layout2.append(prefix);
          // Worked example for a value of 10: 10 × 320 / 360 = 8.888…, times 100 is 888.8, the int
          // cast gives 888, and dividing by 100 gives 8.88. The same steps for 240 give 6.66.
          float base320 = (int) (baseValue * 320 / designWidth * 100) / 100f;
          layout2.append(base320);
          layout2.append(suffix);
          layout2.append("\n");

          layout3.append(prefix);
          float base400 = (int) (baseValue * 400 / designWidth * 100) / 100f;
          layout3.append(base400);
          layout3.append(suffix);
          layout3.append("\n");

          layout4.append(prefix);
          float base420 = (int) (baseValue * 420 / designWidth * 100) / 100f;
          layout4.append(base420);
          layout4.append(suffix);
          layout4.append("\n");

          layout5.append(prefix);
          float base360 = (int) (baseValue * 360 / designWidth * 100) / 100f;
          layout5.append(base360);
          layout5.append(suffix);
          layout5.append("\n");


          layout6.append(prefix);
          float base560 = (int) (baseValue * 560 / designWidth * 100) / 100f;
          layout6.append(base560);
          layout6.append(suffix);
          layout6.append("\n");

          layout7.append(prefix);
          layout7.append(base240);
          layout7.append(suffix);
          layout7.append("\n");

          layout8.append(prefix);
          layout8.append(base320);
          layout8.append(suffix);
          layout8.append("\n");

          layout9.append(prefix);
          layout9.append(base420);
          layout9.append(suffix);
          layout9.append("\n");

          layout11.append(prefix);
          layout11.append(base560);
          layout11.append(suffix);
          layout11.append("\n");


        } else {
          layout1.append(content);
          layout1.append("\n");

          layout2.append(content);
          layout2.append("\n");

          layout3.append(content);
          layout3.append("\n");

          layout4.append(content);
          layout4.append("\n");

          layout5.append(content);
          layout5.append("\n");

          layout6.append(content);
          layout6.append("\n");

          layout7.append(content);
          layout7.append("\n");

          layout8.append(content);
          layout8.append("\n");

          layout9.append(content);
          layout9.append("\n");

          layout11.append(content);
          layout11.append("\n");
        }
      }
      reader.close();

      String result2 = layout2.toString();
      String result3 = layout3.toString();
      String result4 = layout4.toString();
      String result5 = layout5.toString();
      String result6 = layout6.toString();
      String result7 = layout7.toString();
      String result8 = layout8.toString();
      String result9 = layout9.toString();
      String result11 = layout11.toString();
      // The landscape folders sw400, sw640, sw800 and sw1000 get the 320, 400, 420 and 560 scales.
      // The portrait folders sw240, sw320, sw360, sw420 and sw560 get the 240, 320, 360, 420 and
      // 560 scales.
      writeFileContent("./curato/src/main/res/values-sw400dp-land/dimens.xml", result2);
      writeFileContent("./curato/src/main/res/values-sw640dp-land/dimens.xml", result3);
      writeFileContent("./curato/src/main/res/values-sw800dp-land/dimens.xml", result4);
      writeFileContent("./curato/src/main/res/values-sw1000dp-land/dimens.xml", result6);

      writeFileContent("./curato/src/main/res/values-sw240dp-port/dimens.xml", result7);
      writeFileContent("./curato/src/main/res/values-sw320dp-port/dimens.xml", result8);
      writeFileContent("./curato/src/main/res/values-sw360dp-port/dimens.xml", result5);
      writeFileContent("./curato/src/main/res/values-sw420dp-port/dimens.xml", result9);
      writeFileContent("./curato/src/main/res/values-sw560dp-port/dimens.xml", result11);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closes the reader if reading stopped early with an IOException.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e1) {
          e1.printStackTrace();
        }
      }
    }

  }

  public static void writeFileContent(String filePath, String content) {
    File file = new File(filePath);
    // The parent folders are created first because FileWriter cannot create missing directories.
    String parentPath = file.getParent();
    File dirTest = new File(parentPath);
    if (!dirTest.exists()) {
      dirTest.mkdirs();
    }
    PrintWriter out = null;
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      // FileWriter without the append flag truncates, so each run replaces the file. println then
      // adds one line separator after content that already ends in a newline.
      out = new PrintWriter(new BufferedWriter(new FileWriter(filePath)));
      out.println(content);
      out.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /**
   * Lets the generator run directly; the arguments are ignored.
   */
  public static void main(String[] arsg) {
    generateScaledDimens();
  }
}
