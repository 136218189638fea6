package rallalia.nonstopio.hht.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.List;

/**
 * Room type converters. Dates are stored as epoch milliseconds and string lists as a JSON array;
 * null maps to null both ways.
 */
public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static String fromStringList(List<String> list) {
        return list == null ? null : new Gson().toJson(list);
    }

    @TypeConverter
    public static List<String> toStringList(String value) {
        return value == null ? null : new Gson().fromJson(value, new TypeToken<List<String>>() {}.getType());
    }
}
