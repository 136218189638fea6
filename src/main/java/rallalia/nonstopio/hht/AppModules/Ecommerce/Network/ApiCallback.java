/*
 * Reports the outcome of a call: onSuccess receives a task, an execution header and a list of
 * QcDetails, while onError receives four strings describing the failure.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Network;

import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;

import java.util.List;

public interface ApiCallback {
    void onSuccess(WHTask task, ExecutionHeader header, List<QcDetails> details);
    void onError(String header, String taskNo, String errorCode, String message);
}
