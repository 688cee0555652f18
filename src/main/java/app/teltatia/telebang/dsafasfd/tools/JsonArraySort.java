package app.teltatia.telebang.dsafasfd.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArraySort {

    /**
     * Returns a new array ordered by KEY_NAME parsed as an int, ascending, or null if anything in
     * the outer block throws.
     */
    public static JSONArray sort(JSONArray jsonArray,String KEY_NAME) {
        try {
            JSONArray sortedJsonArray = new JSONArray();
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonValues.add(jsonArray.getJSONObject(i));
            }
            System.out.println("Before Sorted JSONArray: " + jsonArray);

            // A value that is not a String makes the cast throw ClassCastException, and a
            // non-numeric value makes parseInt throw NumberFormatException. Neither is caught
            // here, so either aborts the sort and the method returns null. An element without the
            // key sorts as 0.
            Collections.sort(jsonValues, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    String id1 = new String();
                    String id2 = new String();
                    int num1 = 0;
                    int num2= 0;

                    try {
                        id1 = ((JSONObject)o1).has(KEY_NAME) ? (String) ((JSONObject)o1).get(KEY_NAME) : "0";
                        id2 = ((JSONObject)o2).has(KEY_NAME) ? (String) ((JSONObject)o2).get(KEY_NAME) : "0";
                        num1 = Integer.parseInt(id1);
                        num2 = Integer.parseInt(id2);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    return Integer.compare(num1,num2);
                }
            });
            // The sorted list has the same length as the input, so looping on jsonArray.length()
            // copies every element.
            for (int i = 0; i < jsonArray.length(); i++) {
                sortedJsonArray.put(jsonValues.get(i));
            }
            return sortedJsonArray;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
