/*
 * Marks a Velrizo error raised for server maintenance. It forwards the code and message to
 * VelrizoException and keeps its own copy of the code.
 */
package jp.co.valvilio.api.velrizo.util;

/**
 * VelrizoServerMaintenanceException for server maintenance
 */
public class VelrizoServerMaintenanceException extends VelrizoException {
    
    private String mStringExceptionCode;
    
    public VelrizoServerMaintenanceException(String errorCode, String errorMsg) {
        super(errorCode, errorMsg);
        mStringExceptionCode = errorCode;
    }

}
