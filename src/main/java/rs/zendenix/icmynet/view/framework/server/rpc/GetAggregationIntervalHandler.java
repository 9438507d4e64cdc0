/*
 * Returns the aggregation interval held by the AggregationIntervalConfigurationProvider singleton.
 */
package rs.zendenix.icmynet.view.framework.server.rpc;

import rs.zendenix.icmynet.model.netflow.configuration.AggregationIntervalConfigurationProvider;
import rs.zendenix.icmynet.view.framework.client.command.GetAggregationIntervalCommand;
import rs.zendenix.icmynet.view.framework.client.command.GetAggregationIntervalResponse;

public class GetAggregationIntervalHandler implements CommandHandler<GetAggregationIntervalCommand, GetAggregationIntervalResponse> {

    @Override
    public Class<GetAggregationIntervalCommand> getCommandClass() {
        return GetAggregationIntervalCommand.class;
    }

    @Override
    public GetAggregationIntervalResponse handle(GetAggregationIntervalCommand command) {
        GetAggregationIntervalResponse response = new GetAggregationIntervalResponse();
        try {
            // The int is set as the result only when the lookup returns; nothing in the command is
            // used.
            int value = AggregationIntervalConfigurationProvider.getInstance().getAggregationInterval();
            response.setResult(value);
            response.setSuccess(true);
        } catch (Exception e) {
            // Any exception from the provider is swallowed: the client just sees success false and
            // no result value.
            response.setSuccess(false);
        }

        return response;
    }
}
