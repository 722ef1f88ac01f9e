/*
 * Declares four result callbacks keyed by an int request code; the partial one also receives a
 * list of permission strings.
 */
package garnotia.Permissions;

import java.util.ArrayList;

public interface PermissionResultCallback
{
    void PermissionGranted(int request_code);

    void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

    void PermissionDenied(int request_code);

    void NeverAskAgain(int request_code);

}
