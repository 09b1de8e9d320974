package com.example.harcsampleapp.extension

/**
 * Thermostat configuration for HA specification
 */
data class ThermostatConfig(
    // Minimum deadband (MinSetpointDeadBand)
    val minSetpointDeadBandCentiDegrees: Short = 200, // 2.0°C default
    
    // Setpoint limits
    val minCoolSetpointLimitCentiDegrees: Short = 1600, // 16.0°C
    val minHeatSetpointLimitCentiDegrees: Short = 700,  // 7.0°C
    val maxCoolSetpointLimitCentiDegrees: Short = 3200, // 32.0°C
    val maxHeatSetpointLimitCentiDegrees: Short = 3000, // 30.0°C
    
    // Temperature conversion settings
    val deciToCentiConversionFactor: Int = 10, // deci-degrees * 10 = centi-degrees
) {
    /**
     * All limits are hundredths of a degree Celsius held in a Short, so 1800 means 18.0°C.
     * deciToCentiConversionFactor turns 215 deci-degrees into 2150.
     */
    companion object {
        /**
         * Configuration with all default values
         */
        val MATTER_SPEC_DEFAULTS = ThermostatConfig()
        
        /**
         * Create configuration for specific HA device type
         */
        fun forDeviceType(deviceType: String, modelId: String? = null): ThermostatConfig {
            // lowercase() ignores the device locale, so "HEAT_PUMP" matches "heat_pump". Any
            // unmatched type gets the shared MATTER_SPEC_DEFAULTS, whose vals callers cannot
            // change. The heat_pump deadband of 150 allows 1.5°C between setpoints.
            return when (deviceType.lowercase()) {
                "residential_ac" -> ThermostatConfig(
                    minSetpointDeadBandCentiDegrees = 200,
                    minCoolSetpointLimitCentiDegrees = 1800, // 18.0°C
                    minHeatSetpointLimitCentiDegrees = 700,  // 7.0°C
                    maxCoolSetpointLimitCentiDegrees = 2800, // 28.0°C
                    maxHeatSetpointLimitCentiDegrees = 3000  // 30.0°C
                )
                
                "heat_pump" -> ThermostatConfig(
                    minSetpointDeadBandCentiDegrees = 150,
                    minCoolSetpointLimitCentiDegrees = 1600, // 16.0°C
                    minHeatSetpointLimitCentiDegrees = 1000, // 10.0°C
                    maxCoolSetpointLimitCentiDegrees = 3200, // 32.0°C
                    maxHeatSetpointLimitCentiDegrees = 2800  // 28.0°C
                )
                
                "commercial_ac" -> ThermostatConfig(
                    minSetpointDeadBandCentiDegrees = 300,
                    minCoolSetpointLimitCentiDegrees = 1600, // 16.0°C
                    minHeatSetpointLimitCentiDegrees = 700,  // 7.0°C
                    maxCoolSetpointLimitCentiDegrees = 3000, // 30.0°C
                    maxHeatSetpointLimitCentiDegrees = 3000  // 30.0°C
                )
                
                else -> MATTER_SPEC_DEFAULTS // Fallback to defaults
            }
        }
    }
}
