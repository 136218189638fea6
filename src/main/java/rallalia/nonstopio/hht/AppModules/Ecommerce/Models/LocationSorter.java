/*
 * Sorts ExecutionItems by FrLoc in ascending order, ignoring case. If either item has a null
 * FrLoc, compare throws NullPointerException.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;

import java.util.Comparator;

public class LocationSorter implements Comparator<ExecutionItems> {


    @Override
    public int compare(ExecutionItems o1, ExecutionItems o2) {
        /*For ascending order*/
            return o1.getFrLoc().compareToIgnoreCase(o2.getFrLoc());

    }

}
