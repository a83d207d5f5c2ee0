// Stand-in for the host program's bus commands.
package c5277_interfaces.enums;

public enum ECommandType {
    TURN_OFF, TURN_ON, SWITCH, SET_POWER
}
