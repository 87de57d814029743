/*
 * Holds the rows of the results filter list last shown, as ResultScreen builds them and
 * DeskExpandableListAdapter updates them.
 */
package elterel.ciom.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstantManager {
    public static ArrayList<HashMap<String, String>> parentItems = new ArrayList<>();
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems = new ArrayList<>();

    public static void setParentItems(ArrayList<HashMap<String, String>> items) {
        parentItems = items;
    }

    public static void setChildItems(ArrayList<ArrayList<HashMap<String, String>>> items) {
        childItems = items;
    }
}
