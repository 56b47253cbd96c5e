// Stand-in for Minecraft's FoodData: food level and saturation, filled by eating as the game does.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public void eat(FoodProperties food) {
        foodLevel = Math.min(food.nutrition() + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food.nutrition() * food.saturationModifier() * 2.0F, foodLevel);
    }

    public float m_38722_() { return saturationLevel; }

    public void m_38717_(float saturation) { saturationLevel = saturation; }
}
