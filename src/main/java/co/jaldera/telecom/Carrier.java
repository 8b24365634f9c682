/*
 * The three values OperatorResolver.detectOperator can return; otherwise it returns null.
 */
package co.jaldera.telecom;

public enum Carrier {
	CMCC, CUCC, CTCC
}
