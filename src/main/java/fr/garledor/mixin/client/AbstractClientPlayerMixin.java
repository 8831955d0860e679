/*
 * Mixin into class_742 that hooks the return of method_52814. When the player's method_5752 set
 * contains horror_finale, it replaces the returned class_8685 with one using the zombie texture;
 * for every other player the original value passes through unchanged.
 */
package fr.garledor.mixin.client;

import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin {
    private static final class_2960 HORROR_ZOMBIE =
            class_2960.method_60656("textures/entity/zombie/zombie.png");

    @Inject(method = "method_52814()Lnet/minecraft/class_8685;", at = @At("RETURN"), cancellable = true)
    private void garleDor$monsterSkin(CallbackInfoReturnable<class_8685> cir) {
        class_742 self = (class_742) (Object) this;
        if (!self.method_5752().contains("horror_finale")) {
            return;
        }
        class_8685 old = cir.getReturnValue();
        // The first two slots change to HORROR_ZOMBIE and null, and the fifth is forced to
        // field_41123; comp_1627, comp_1628 and comp_1630 are copied from the original value.
        cir.setReturnValue(new class_8685(HORROR_ZOMBIE, null, old.comp_1627(), old.comp_1628(),
                class_8685.class_7920.field_41123, old.comp_1630()));
    }
}
