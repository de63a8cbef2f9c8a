/*
 * Routes one Consumer callback to one of two actions chosen by kind. Kind 0 forwards the value to
 * MqttClientManagerImpl.dispatchPublish. Any other kind treats the value as a channel and appends
 * four named handlers to its pipeline.
 */
package net.quaritor.connect.agent.framework.mqtt;

import java.util.function.Consumer;

import p8.k0_2;
import p8.l2_2;
import p8.n_2;
import p8.r1_2;

public final class PipelineConsumer implements Consumer {
    /**
     * Only 0 is matched explicitly and every other value takes the pipeline branch. The target and
     * value must fit the chosen kind, or the casts in accept throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public PipelineConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                MqttClientManagerImpl.dispatchPublish((MqttClientManagerImpl) target, (p7.b_2) object);
                break;
            default: {
                // Installs the MQTT handlers on the channel pipeline
                s5.a_2 initializer = (s5.a_2) target;
                k0_2 channel = (k0_2) object;
                initializer.L.m.getClass();
                r1_2 pipeline = ((n_2) channel).pipeline();
                n5.a_2 encoder = initializer.O;
                // Each addLast appends after the previous handler, giving encoder, auth, connect,
                // disconnect in that order. The value returned by each call is used for the next.
                r1_2 withEncoder = ((l2_2) pipeline).addLast("encoder", encoder);
                t5.a_2 auth = initializer.R;
                r1_2 withAuth = ((l2_2) withEncoder).addLast("auth", auth);
                u5.f_2 connect = initializer.P;
                r1_2 withConnect = ((l2_2) withAuth).addLast("connect", connect);
                v5.f_2 disconnect = initializer.Q;
                ((l2_2) withConnect).addLast("disconnect", disconnect);
                break;
            }
        }
    }
}
