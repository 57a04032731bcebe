/*
 * Fills result with one bean for each non-blank data row of a comma-separated table. Header cells
 * are matched to bean fields by column name, and each cell is converted to the field's primitive
 * or String type. The reader is consumed and always closed, even when reading fails.
 */
package com.norretro.rider.csvanddata;

import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;

/** Reads a CSV table into beans: the first row names the columns, each further row makes a bean. */
public class ReadCvs {

  public <T> void readBeans(Array<T> result, BufferedReader reader, Class<T> beanClass) {
    try {
      String line = reader.readLine();
      if (line == null) {
        return;
      }
      HashMap<String, Integer> columns = new HashMap<>();
      String[] header = line.split(",");
      for (int i = 0; i < header.length; i++) {
        // Header names are trimmed, and if two columns share a name the later index wins.
        columns.put(header[i].trim(), i);
      }
      while ((line = reader.readLine()) != null) {
        if (line.trim().isEmpty()) {
          continue;
        }
        // The -1 limit keeps trailing empty cells, so "a,b," gives three cells rather than two.
        String[] cells = line.split(",", -1);
        T bean = beanClass.getDeclaredConstructor().newInstance();
        for (Field field : beanClass.getDeclaredFields()) {
          Integer column = columns.get(Interpreter.columnName(field));
          // When a row is shorter than the header, the missing fields keep their default values.
          if (column != null && column < cells.length) {
            field.setAccessible(true);
            setField(bean, field, cells[column].trim());
          }
        }
        result.add(bean);
      }
    } catch (IOException | ReflectiveOperationException e) {
      // An error stops reading, but the beans added before it stay in result.
      e.printStackTrace();
    } finally {
      try {
        reader.close();
      } catch (IOException ignored) {
      }
    }
  }

  private void setField(Object bean, Field field, String cell) throws IllegalAccessException {
    // Fields of any other type, such as double or Integer, are left unset.
    Class<?> type = field.getType();
    if (type == int.class) {
      field.setInt(bean, ConvertUtil.convertToInt(cell, 0));
    } else if (type == float.class) {
      field.setFloat(bean, ConvertUtil.convertToFloat(cell, 0));
    } else if (type == long.class) {
      field.setLong(bean, ConvertUtil.convertToLong(cell, 0));
    } else if (type == byte.class) {
      field.setByte(bean, ConvertUtil.convertToByte(cell, (byte) 0));
    } else if (type == boolean.class) {
      field.setBoolean(bean, ConvertUtil.convertToBoolean(cell, false));
    } else if (type == String.class) {
      field.set(bean, cell);
    }
  }
}
