/*
 * Four-argument lambda that casts its arguments to an item scope, a license, the composer and an
 * int of flags. It forwards them, together with its five captured options, to LicenseLambdas.ROW
 * and returns Unit.
 */
package unnamed;

public final class StyledCallLambda implements QuadFunction {

    public final DependencyQuad firstOption;
    public final DependencyColors secondOption;
    public final DependencyPadding thirdOption;
    public final DependencyDimensions fourthOption;
    public final DependencyTextStyles fifthOption;

    public StyledCallLambda(DependencyQuad firstOption, DependencyColors secondOption, DependencyPadding thirdOption, DependencyDimensions fourthOption, DependencyTextStyles fifthOption) {
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ItemScope itemScope = (ItemScope) obj;
        LicenseInfo licenseInfo = (LicenseInfo) obj2;
        ComposerState composer = (ComposerState) obj3;
        int intValue = ((Number) obj4).intValue();
        // A null item scope or license fails these checks before ROW is invoked.
        KtUtils.checkNotNullParameter(itemScope, "<this>");
        KtUtils.checkNotNullParameter(licenseInfo, "license");
        Interaction interaction = LicenseLambdas.ROW;
        // The & operator binds tighter than |, so this keeps bits 1–3 and 4–6 of the incoming
        // flags and sets 0xc00000. For example, 0x7f becomes 0xc0007e and 0x1 becomes 0xc00000.
        Integer num = intValue & 0x70 | (intValue & 0xe | 0xc00000);
        interaction.invoke(itemScope, licenseInfo, this.firstOption, this.secondOption, this.thirdOption, this.fourthOption, this.fifthOption, composer, num);

        return UnitValue.INSTANCE;
    }
}
