package com.google.home.matter.standard

import com.google.home.BatchableCommand

/** Commands for [CommissionerControlTrait]. */
public sealed interface CommissionerControlCommands {

    /**
     * Sends the "CommissionNode" command.
     *
     * @param requestId ID of the commissioning request.
     * @param responseTimeoutSeconds Response timeout in seconds.
     * @return Collected values from the command response.
     */
    public suspend fun commissionNode(
        requestId: ULong,
        responseTimeoutSeconds: UShort,
    ): CommissionerControlTrait.CommissionNodeCommand.Response

    /**
     * Returns the "CommissionNode" command as a [BatchableCommand].
     *
     * @param requestId ID of the commissioning request.
     * @param responseTimeoutSeconds Response timeout in seconds.
     * @return [BatchableCommand] wrapper for this command.
     */
    public fun commissionNodeBatchable(
        requestId: ULong,
        responseTimeoutSeconds: UShort,
    ): BatchableCommand<CommissionerControlTrait.CommissionNodeCommand.Response>

    /**
     * Sends the "RequestCommissioningApproval" command.
     *
     * @param requestId ID of the commissioning request.
     * @param vendorId The vendor ID for the commissioning request.
     * @param productId The product ID for the commissioning request.
     * @param optionalArgs Sets the optional arguments of the command.
     */
    public suspend fun requestCommissioningApproval(
        requestId: ULong,
        vendorId: UShort,
        productId: UShort,
        optionalArgs: (CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalArgs) -> Unit =
            {},
    )

    /**
     * Returns the "RequestCommissioningApproval" command as a [BatchableCommand].
     *
     * @param requestId ID of the commissioning request.
     * @param vendorId The vendor ID for the commissioning request.
     * @param productId The product ID for the commissioning request.
     * @param optionalArgs Sets the optional arguments of the command.
     * @return [BatchableCommand] wrapper for this command.
     */
    public fun requestCommissioningApprovalBatchable(
        requestId: ULong,
        vendorId: UShort,
        productId: UShort,
        optionalArgs: (CommissionerControlTrait.RequestCommissioningApprovalCommand.OptionalArgs) -> Unit =
            {},
    ): BatchableCommand<Unit>
}
